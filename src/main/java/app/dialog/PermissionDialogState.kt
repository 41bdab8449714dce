package app.dialog

/** The permission dialog as its binding's buttons reach it. */
class PermissionDialogState(val dialog: PermissionDialog)
