package app.model

/**
 * 电池信息
 */
  data class BatteryInfo(
     val isCharging: Boolean,
     val healthStatus: String,
     val powerPercentage: Int,
     val capacity: Int,
     val realCapacity: Int,
     val type: String,
     val voltage: Int
)
