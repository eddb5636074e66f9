package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Node;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

/**
 * Stands in for android-gif-drawable's native GIF decoder (libpl_droidsonroids_gif) behind
 * GifDrawable, which this JVM cannot load. It is a Robolectric shadow (registered in
 * robolectric.properties, with ShadowGifInfoHandle keeping the native loader untouched). Of
 * GifDrawable only what the app calls: opening a file descriptor, the frame count, a frame's
 * duration and seeking to a frame. The JDK's GIF reader decodes the file; each frame is drawn
 * onto the logical screen at its position after the previous frame's disposal, as the native
 * decoder composes them, and handed out as an ARGB_8888 bitmap.
 */
@Implements(value = GifDrawable.class, isInAndroidSdk = false)
public class ShadowGifDrawable {
    private ImageReader reader;
    private int frameCount;
    private BufferedImage screen;
    private BufferedImage previous;
    private int current = -1;

    /**
     * Sets up none of the real constructor's frame buffer or animation scheduling, and ignores its
     * arguments.
     */
    @Implementation
    protected void __constructor__(GifInfoHandle handle, GifDrawable oldDrawable,
            ScheduledThreadPoolExecutor executor, boolean isRenderingTriggeredOnDraw) {
    }

    @Implementation
    protected void __constructor__(FileDescriptor fd) throws IOException {
        // Reads the descriptor from its current position to its end, all into memory;
        // getNumImages(true) then scans every frame up front.
        byte[] bytes = new FileInputStream(fd).readAllBytes();
        ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
        reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(input, false);
        frameCount = reader.getNumImages(true);
        Node screenDescriptor = child(reader.getStreamMetadata()
                .getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
        screen = new BufferedImage(attribute(screenDescriptor, "logicalScreenWidth"),
                attribute(screenDescriptor, "logicalScreenHeight"), BufferedImage.TYPE_INT_ARGB);
    }

    @Implementation
    protected int getNumberOfFrames() {
        return frameCount;
    }

    @Implementation
    protected int getFrameDuration(int index) throws IOException {
        if (index < 0 || index >= frameCount) {
            throw new IndexOutOfBoundsException("Frame index is out of bounds");
        }
        Node control = child(imageTree(index), "GraphicControlExtension");
        return control == null ? 0 : attribute(control, "delayTime") * 10;
    }

    @Implementation
    protected Bitmap seekToFrameAndGet(int index) throws IOException {
        if (index < 0) {
            throw new IndexOutOfBoundsException("Frame index is not positive");
        }
        index = Math.min(index, frameCount - 1);
        if (index < current) {
            Graphics2D g = screen.createGraphics();
            g.setComposite(AlphaComposite.Clear);
            g.fillRect(0, 0, screen.getWidth(), screen.getHeight());
            g.dispose();
            current = -1;
        }
        while (current < index) {
            if (current >= 0) {
                dispose(current);
            }
            current++;
            Node tree = imageTree(current);
            Node control = child(tree, "GraphicControlExtension");
            previous = control != null
                    && "restoreToPrevious".equals(text(control, "disposalMethod"))
                    ? copy(screen) : null;
            Node descriptor = child(tree, "ImageDescriptor");
            Graphics2D g = screen.createGraphics();
            g.drawImage(reader.read(current), attribute(descriptor, "imageLeftPosition"),
                    attribute(descriptor, "imageTopPosition"), null);
            g.dispose();
        }
        int width = screen.getWidth();
        int height = screen.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(screen.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0,
                width, height);
        return bitmap;
    }

    /** Applies frame index's disposal method to the screen before the next frame is drawn. */
    private void dispose(int index) throws IOException {
        Node tree = imageTree(index);
        Node control = child(tree, "GraphicControlExtension");
        String method = control == null ? "none" : text(control, "disposalMethod");
        if ("restoreToBackgroundColor".equals(method)) {
            Node descriptor = child(tree, "ImageDescriptor");
            Graphics2D g = screen.createGraphics();
            g.setComposite(AlphaComposite.Clear);
            g.fillRect(attribute(descriptor, "imageLeftPosition"),
                    attribute(descriptor, "imageTopPosition"),
                    attribute(descriptor, "imageWidth"), attribute(descriptor, "imageHeight"));
            g.dispose();
        } else if ("restoreToPrevious".equals(method) && previous != null) {
            screen = previous;
        }
    }

    private Node imageTree(int index) throws IOException {
        IIOMetadata metadata = reader.getImageMetadata(index);
        return metadata.getAsTree("javax_imageio_gif_image_1.0");
    }

    private static BufferedImage copy(BufferedImage image) {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        copy.setData(image.getData());
        return copy;
    }

    private static Node child(Node node, String name) {
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (name.equals(c.getNodeName())) {
                return c;
            }
        }
        return null;
    }

    private static String text(Node node, String name) {
        return node.getAttributes().getNamedItem(name).getNodeValue();
    }

    private static int attribute(Node node, String name) {
        return Integer.parseInt(text(node, name));
    }
}
