package app.speaker

import com.renvino.jgexy.ui.home.speaker.SpeakerFragment

/** The speaker screen as its binding's buttons reach it. */
class SpeakerBackHandler(val fragment: SpeakerFragment)
