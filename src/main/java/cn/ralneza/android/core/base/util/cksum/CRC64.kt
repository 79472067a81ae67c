package cn.ralneza.android.core.base.util.cksum

/**
 * CRC-64 of ECMA-182 in its reflected form (the one object storage reports for an upload, also
 * used by xz): polynomial 0xC96C5795D7870F42, initial value and final xor all ones.
 */
class CRC64 {

    private var crc: Long = -1L

    /** The checksum of the bytes fed so far. */
    val value: Long
        get() = crc.inv()

    fun update(b: Byte) {
        crc = TABLE[((crc xor b.toLong()) and 0xff).toInt()] xor (crc ushr 8)
    }

    fun reset() {
        crc = -1L
    }

    private companion object {
        private const val POLY = -0x3693a86a2878f0beL // 0xC96C5795D7870F42

        val TABLE = LongArray(256) { n ->
            var c = n.toLong()
            repeat(8) { c = if (c and 1L != 0L) (c ushr 1) xor POLY else c ushr 1 }
            c
        }
    }
}
