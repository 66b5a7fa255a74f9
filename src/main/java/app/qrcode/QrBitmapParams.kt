package app.qrcode

/** A QR code to draw: its size in pixels and the text it holds. */
data class QrBitmapParams(val width: Int = 200, val height: Int = 200, val data: String)
