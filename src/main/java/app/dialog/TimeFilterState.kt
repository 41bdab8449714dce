package app.dialog

/** The time filter dialog as its binding's options reach it. */
class TimeFilterState(val dialog: TodayYesterdayDialog)
