package gallania.com.znfjwakkdk.entity

/** A lock start/end sound: its title and asset path (empty means no sound). */
data class VoiceMode(var title: String, var voice: String) {

    companion object {
        @JvmStatic
        fun loadVoice(): MutableList<VoiceMode> = mutableListOf(
            VoiceMode("无", ""),
            VoiceMode("清脆", "music/清脆.mp3"),
            VoiceMode("卡农", "music/卡农.mp3")
        )
    }
}
