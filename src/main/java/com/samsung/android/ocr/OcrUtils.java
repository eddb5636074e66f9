/*
 * Static helpers with no shared state: they build and log strings, turn small 1-based int codes
 * into names, flags, byte sizes or HTTP methods, build package-scoped intents, fail SCS tasks with
 * a ResultException, and return fixed one-element iterators of coroutine providers. Most code
 * mappers raise NullPointerException through throw null on an unknown code. tensorTypeName and
 * callableKindName instead return the literal string "null". tensorTypeByteSize calls
 * tensorTypeNameOrNull and concat to build its error message.
 */
package com.samsung.android.ocr;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class OcrUtils {
    /**
     * Appends value and then ch to the caller's builder, and logs the builder's whole contents at
     * info level; the appended text stays in the builder afterwards.
     */
    public static void logFloatAppend(StringBuilder builder, float value, char ch, String tag) {
        builder.append(value);
        builder.append(ch);
        Log.i(tag, builder.toString());
    }

    public static void appendThree(StringBuilder builder, String first, String mid, String last) {
        builder.append(first);
        builder.append(mid);
        builder.append(last);
    }

    /**
     * Arrays.copyOf keeps only the first idx arguments and pads with nulls past the array's end,
     * so two args with idx 3 format the third placeholder as "null"; a negative idx throws
     * NegativeArraySizeException.
     */
    public static void logFormatted(Object[] fmtArgs, int idx, String format, String tag) {
        Log.i(tag, String.format(format, Arrays.copyOf(fmtArgs, idx)));
    }

    /**
     * Yields exactly one AndroidDispatcherFactory; any Throwable from building it is rethrown as
     * ServiceConfigurationError with the same message and cause.
     */
    public static Iterator loadProviders() {
        try {
            List<MainDispatcherFactory> list = Arrays.asList(new AndroidDispatcherFactory());
            return list.iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Codes 1 through 8 map to tensor element type names; any other value throws
     * NullPointerException.
     */
    public static String tensorTypeName(int value) {
        switch (value) {
            case 1:
                return "FLOAT32";
            case 2:
                return "INT32";
            case 3:
                return "UINT8";
            case 4:
                return "INT64";
            case 5:
                return "STRING";
            case 6:
                return "BOOL";
            case 7:
                return "INT16";
            case 8:
                return "INT8";
            default:
                throw null;
        }
    }

    /**
     * Codes 1 to 4 map to names; any other value gives the four-character string "null", not a
     * null reference.
     */
    public static String callableKindName(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value != 4) {
                        return "null";
                    }
                    return "PROPERTY_SETTER";
                }
                return "PROPERTY_GETTER";
            }
            return "PROPERTY";
        }
        return "FUNCTION";
    }

    /**
     * Same table as tensorTypeName, but an unknown code returns the string "null" instead of
     * throwing, so error messages can be built for any value.
     */
    public static String tensorTypeNameOrNull(int value) {
        switch (value) {
            case 1:
                return "FLOAT32";
            case 2:
                return "INT32";
            case 3:
                return "UINT8";
            case 4:
                return "INT64";
            case 5:
                return "STRING";
            case 6:
                return "BOOL";
            case 7:
                return "INT16";
            case 8:
                return "INT8";
            default:
                return "null";
        }
    }

    public static final int tensorTypeByteSize(int value) {
        // Cases are the ordinal returned by EnumCode.ordinal, not the type code itself: ordinal 0
        // and 1 map to 4-byte types, 2 and 7 to single bytes, 3 to 8 bytes, 6 to 2 bytes; 4 and 5
        // return -1 because they have no fixed element size.
        switch (EnumCode.ordinal(value)) {
            case 0:
            case 1:
                return 4;
            case 2:
            case 7:
                return 1;
            case 3:
                return 8;
            case 4:
            case 5:
                return -1;
            case 6:
                return 2;
            default:
                // The name is looked up from the raw value, not the ordinal, so a raw code outside
                // 1 to 8 produces "DataType error: DataType null is not supported yet".
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("DataType error: DataType ");
                stringBuilder.append(tensorTypeNameOrNull(value));
                throw new IllegalArgumentException(concat(stringBuilder.toString(), " is not supported yet"));
        }
    }

    /**
     * 1 gives "dvc", 2 gives "uix", and any other value throws NullPointerException.
     */
    public static String channelName(int value) {
        if (value != 1) {
            if (value == 2) {
                return "uix";
            }
            throw null;
        }
        return "dvc";
    }

    /**
     * Returns true for 1 and 3 and false for 2, 4 and 5; any other value throws
     * NullPointerException.
     */
    public static boolean isTrueForType(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value == 3) {
                    return true;
                }
                if (value != 4) {
                    if (value != 5) {
                        throw null;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true for 1 and 2 and false for 3, 4 and 5; any other value throws
     * NullPointerException.
     */
    public static boolean isAllowedFlag(int value) {
        if (value != 1 && value != 2) {
            if (value == 3 || value == 4) {
                return false;
            }
            if (value != 5) {
                throw null;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true for 1 to 4 and false for 5; any other value throws NullPointerException.
     */
    public static boolean isValidState(int value) {
        if (value == 1 || value == 2 || value == 3 || value == 4) {
            return true;
        }
        if (value != 5) {
            throw null;
        }
        return false;
    }

    /**
     * Shifts the 1-based code down by one, so 1 gives 0L and 5 gives 4L; values outside 1 to 5
     * throw NullPointerException.
     */
    public static long toLongCode(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value != 4) {
                        if (value != 5) {
                            throw null;
                        }
                        return 4L;
                    }
                    return 3L;
                }
                return 2L;
            }
            return 1L;
        }
        return 0L;
    }

    /**
     * 1 gives "GET" and 2 gives "POST"; any other index throws NullPointerException.
     */
    public static String getHttpMethod(int index) {
        if (index != 1) {
            if (index == 2) {
                return "POST";
            }
            throw null;
        }
        return "GET";
    }

    /**
     * setPackage limits resolution of the action to components of that one package.
     */
    public static Intent createPackageIntent(String action, String packageName) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        return intent;
    }

    /**
     * Logs detail at error level but only returns the exception, so the caller must throw it; the
     * logged detail and the exception message can differ.
     */
    public static IllegalStateException logAndCreateIllegalState(String tag, String detail, String message) {
        Log.e(tag, detail);
        return new IllegalStateException(message);
    }

    /**
     * Counts from the end, with 1 meaning the last element: for a list of 3, index 1 reads
     * position 2. Index 0, or a value above the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int index, ArrayList list) {
        return list.get(list.size() - index);
    }

    public static String concatWithInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String concatThree(String first, String second, String third) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        return stringBuilder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending to it.
     */
    public static StringBuilder buildStringFive(String value, String value1, String value2, String value3, String value4) {
        StringBuilder stringBuilder = new StringBuilder(value);
        stringBuilder.append(value1);
        stringBuilder.append(value2);
        stringBuilder.append(value3);
        stringBuilder.append(value4);
        return stringBuilder;
    }

    /**
     * Same pattern as loadProviders, with a single AndroidExceptionPreHandler.
     */
    public static Iterator loadProviders2() {
        try {
            List<CoroutineExceptionHandler> list = Arrays.asList(new AndroidExceptionPreHandler());
            return list.iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Completes the task exceptionally, so listeners on its task get a ResultException that
     * carries both code and msg.
     */
    public static void failTask(int code, String msg, TaskCompletionSource tcs) {
        tcs.setException(new ResultException(code, msg));
    }

    /**
     * The code is appended straight after the message with no separator: "failed: " and 5 log
     * "failed: 5".
     */
    public static void logError(int errorCode, String message, String tag) {
        StringBuilder stringBuilder = new StringBuilder(message);
        stringBuilder.append(errorCode);
        Log.e(tag, stringBuilder.toString());
    }

    /**
     * Logs through the SCS SDK's Log, not android.util.Log; a missing int key appends 0 and a
     * missing string key appends "null".
     */
    public static void logBundleEntries(Bundle bundle, String intKey, StringBuilder builder, String strKey, String tag) {
        builder.append(bundle.getInt(intKey));
        builder.append(bundle.getString(strKey));
        com.samsung.android.sdk.scs.base.utils.Log.e(tag, builder.toString());
    }

    /**
     * Any non-null value throws ClassCastException; null returns normally.
     */
    public static void ensureNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }
}
