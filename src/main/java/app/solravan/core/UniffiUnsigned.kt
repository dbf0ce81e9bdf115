@file:JvmName("UniffiUnsigned")

package app.solravan.core

// The Java converters cannot read the bits inside a boxed kotlin.UInt, ULong, UByte or UShort:
// the field is private and the accessors have names Java cannot spell. They call these instead.

@JvmName("bits")
fun uintBits(value: UInt?): Int = value!!.toInt()

@JvmName("bits")
fun ulongBits(value: ULong?): Long = value!!.toLong()

@JvmName("bits")
fun ubyteBits(value: UByte?): Byte = value!!.toByte()

@JvmName("bits")
fun ushortBits(value: UShort?): Short = value!!.toShort()

// Boxing, for the same reason: the constructors are private.

@JvmName("toUInt")
fun toUInt(bits: Int): UInt? = bits.toUInt()

@JvmName("toULong")
fun toULong(bits: Long): ULong? = bits.toULong()

@JvmName("toUByte")
fun toUByte(bits: Byte): UByte? = bits.toUByte()

@JvmName("toUShort")
fun toUShort(bits: Short): UShort? = bits.toUShort()
