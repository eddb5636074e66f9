package org.tensorflow.lite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.util.Map;

/**
 * Stands in for TensorFlow Lite's native interpreter behind NativeInterpreterWrapper, a
 * Robolectric shadow. The device's models are not here, so every model runs as finding nothing:
 * a model is taken as it is mapped, and each run fills every output with zeros (no box scores,
 * no class is found), so the callers' own "nothing found" paths run.
 */
@Implements(value = NativeInterpreterWrapper.class, isInAndroidSdk = false)
public class ShadowNativeInterpreterWrapper {
    private boolean closed;

    @Implementation
    protected void __constructor__(ByteBuffer model, InterpreterImpl.Options options) {
        // Unlike the real check, a direct buffer passes in any byte order, and the options are
        // ignored.
        if (!(model instanceof MappedByteBuffer) && (model == null || !model.isDirect())) {
            throw new IllegalArgumentException("Model ByteBuffer should be a MappedByteBuffer or a direct ByteBuffer");
        }
    }

    @Implementation
    protected void run(Object[] inputs, Map<Integer, Object> outputs) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        if (inputs == null || inputs.length == 0) {
            throw new IllegalArgumentException("Input error: Inputs should not be null or empty.");
        }
        // Unlike the real run, the inputs are neither read nor checked against the model's
        // tensors.
        for (Object output : outputs.values()) {
            clear(output);
        }
    }

    @Implementation
    protected String[] getSignatureKeys() {
        // Always empty, whatever signatures the model has.
        return new String[0];
    }

    @Implementation
    protected void close() {
        closed = true;
    }

    private static void clear(Object output) {
        if (output instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer) output;
            while (buffer.hasRemaining()) {
                buffer.put((byte) 0);
            }
        } else if (output != null && output.getClass().isArray()) {
            Class<?> type = output.getClass().getComponentType();
            Object zero = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
            for (int i = 0; i < Array.getLength(output); i++) {
                Object element = Array.get(output, i);
                if (element != null && element.getClass().isArray()) {
                    clear(element);
                } else {
                    Array.set(output, i, zero);
                }
            }
        }
    }
}
