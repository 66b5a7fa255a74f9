// Replaces the parking backend's picture host (facility photos, map pins, airport maps,
// parking-type icons, promotions): each picture is a plain placeholder, one solid shape in the
// colour of its kind, sent as a small PNG.
package stubs.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** An answer sent as image/png rather than JSON. */
class Picture(val png: ByteArray)

private val colours = mapOf(
    "pins" to Color(0xD3, 0x2F, 0x2F), "facilities" to Color(0x1E, 0x88, 0xE5), "airports" to Color(0x43, 0xA0, 0x47),
    "parking-types" to Color(0xFB, 0x8C, 0x00), "promotions" to Color(0x8E, 0x24, 0xAA),
)

fun imagesRoutes() = routes("/images/") {
    get("{kind}/{file}") { c ->
        val colour = colours[c.path("kind")] ?: throw notFound("Picture")
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB)
        image.createGraphics().apply {
            color = colour
            // A pin is round; the other pictures fill their square.
            if (c.path("kind") == "pins") fillOval(0, 0, 64, 64) else fillRect(0, 0, 64, 64)
            dispose()
        }
        Picture(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }
}
