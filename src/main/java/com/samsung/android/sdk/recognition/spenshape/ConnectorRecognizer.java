/*
 * Holds a native recognizer that turns a path of points into a ConnectorInfo, using the same
 * address-plus-ownership lifecycle as the other wrappers, so delete frees the native recognizer
 * once.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ConnectorRecognizer {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected ConnectorRecognizer(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(ConnectorRecognizer obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_ConnectorRecognizer(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public ConnectorRecognizer() {
        this(RecognitionEngineJNI.new_ConnectorRecognizer(), true);
    }

    /**
     * The result wraps the native address returned for this path and is marked owned, so the
     * caller is responsible for deleting it; a null path is passed as address 0.
     */
    public ConnectorInfo recognize(PointFVector path) {
        return new ConnectorInfo(RecognitionEngineJNI.ConnectorRecognizer_recognize(this.swigCPtr, this, PointFVector.getCPtr(path), path), true);
    }
}
