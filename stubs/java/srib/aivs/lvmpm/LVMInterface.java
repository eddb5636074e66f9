// Stands in for the device's on-device in/out-painting engine (srib.aivs.lvmpm, native). No model
// runs here: a handle is handed out and the painted output is the source pixels unchanged.
package srib.aivs.lvmpm;

public class LVMInterface {
    public long nativeHandle;

    public long initialize(int mode, String configPath) {
        return 1L;
    }

    public byte[] runInoutpaintingBuf(long handle, byte[] src, byte[] mask, int height, int width, int option) {
        return handle == 0L || src == null ? null : src.clone();
    }

    public void release(long handle) {
    }
}
