// Stands in for Quram's native animated-GIF encoder (com.quramsoft.agifEncoder), which no registry
// serves: the JDK's GIF writer (javax.imageio) writes each added frame with the delay, disposal,
// position and repeat count set before it. The write function, dither, transparency and task count
// tune the native encoder and are kept only.
package com.quramsoft.agifEncoder;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public class QuramAGIFEncoder {
    private static final String FORMAT = "javax_imageio_gif_image_1.0";

    private int mDelay;
    private int mDispose;
    private int mX;
    private int mY;
    private int mRepeat = -1;
    private int mWidth;
    private int mHeight;
    private int mTransparent;
    private int mWriteFunc;
    private int mDither;
    private int mMaxTask;
    private ImageWriter mWriter;
    private ImageOutputStream mOutput;
    private boolean mFirstFrame;

    public void setDelay(int delay) {
        mDelay = delay;
    }

    public void setDispose(int dispose) {
        mDispose = dispose;
    }

    public void setPosition(int x, int y) {
        mX = x;
        mY = y;
    }

    public void setRepeat(int repeat) {
        mRepeat = repeat;
    }

    public void setGlobalSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setTransparent(int transparent) {
        mTransparent = transparent;
    }

    public void setWriteFunc(int writeFunc) {
        mWriteFunc = writeFunc;
    }

    public void setDither(int dither) {
        mDither = dither;
    }

    public void setMaxTaskTP(int maxTask) {
        mMaxTask = maxTask;
    }

    public boolean start(String path) {
        try {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                return false;
            }
            mOutput = ImageIO.createImageOutputStream(file);
            mWriter = ImageIO.getImageWritersByFormatName("gif").next();
            mWriter.setOutput(mOutput);
            mWriter.prepareWriteSequence(null);
            mFirstFrame = true;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public boolean addFrameTP(Bitmap frame) {
        if (mWriter == null || frame == null) {
            return false;
        }
        int width = mWidth > 0 ? Math.min(mWidth, frame.getWidth()) : frame.getWidth();
        int height = mHeight > 0 ? Math.min(mHeight, frame.getHeight()) : frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        try {
            IIOMetadata metadata = mWriter.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
            IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(FORMAT);
            IIOMetadataNode control = child(root, "GraphicControlExtension");
            control.setAttribute("disposalMethod", disposal(mDispose));
            control.setAttribute("userInputFlag", "FALSE");
            control.setAttribute("transparentColorFlag", "FALSE");
            control.setAttribute("delayTime", Integer.toString(mDelay / 10));
            control.setAttribute("transparentColorIndex", "0");
            IIOMetadataNode descriptor = child(root, "ImageDescriptor");
            descriptor.setAttribute("imageLeftPosition", Integer.toString(mX));
            descriptor.setAttribute("imageTopPosition", Integer.toString(mY));
            if (mFirstFrame && mRepeat >= 0) {
                IIOMetadataNode extensions = child(root, "ApplicationExtensions");
                IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
                loop.setAttribute("applicationID", "NETSCAPE");
                loop.setAttribute("authenticationCode", "2.0");
                loop.setUserObject(new byte[] {1, (byte) (mRepeat & 0xFF), (byte) ((mRepeat >> 8) & 0xFF)});
                extensions.appendChild(loop);
            }
            metadata.setFromTree(FORMAT, root);
            mWriter.writeToSequence(new IIOImage(image, null, metadata), null);
            mFirstFrame = false;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public boolean finish() {
        if (mWriter == null) {
            return false;
        }
        try {
            mWriter.endWriteSequence();
            mOutput.close();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            mWriter.dispose();
            mWriter = null;
            mOutput = null;
        }
    }

    private static String disposal(int dispose) {
        switch (dispose) {
            case 1:
                return "doNotDispose";
            case 2:
                return "restoreToBackgroundColor";
            case 3:
                return "restoreToPrevious";
            default:
                return "none";
        }
    }

    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equalsIgnoreCase(name)) {
                return (IIOMetadataNode) root.item(i);
            }
        }
        IIOMetadataNode node = new IIOMetadataNode(name);
        root.appendChild(node);
        return node;
    }
}
