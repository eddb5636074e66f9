/*
 * Shared helpers for the senders: counters of non-empty entries, which subclasses use to size
 * their output arrays, and a draining conversion from ByteStrings to base64 strings.
 */
package com.samsung.android.lvmmanager.ai.response;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.android.lvmmanager.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ResponseSenderBase implements ResponseSender {
    private final static String TAG = "LVM_ResponseSenderBase";

    /**
     * Drains list while converting, removing each ByteString before it is converted. Afterwards
     * list is empty and the result holds one entry per former element in order, including whatever
     * Utils.convertByteStringToBase64 returns for a null or empty entry.
     */
    public ArrayList<String> convertAndRemoveFromByteStringToBase64(ArrayList<ByteString> list) {
        ArrayList<String> resultBase64Array = new ArrayList<>();

        for (Iterator<ByteString> iterator = list.iterator(); iterator.hasNext();) {
            ByteString byteString = iterator.next();
            iterator.remove();
            final String resultBase64 = Utils.convertByteStringToBase64(byteString);
            resultBase64Array.add(resultBase64);
        }
        list.clear();
        return resultBase64Array;
    }

    /**
     * Counts entries that are neither null nor empty, e.g. ["a", "", null, "b"] gives 2;
     * subclasses use this number as the exact image array size.
     */
    public int getBase64ResultNoneNullCnt(ArrayList<String> result) {
        int cnt = 0;
        for (int i = 0; i < result.size(); i++) {
            if (StringUtil.isNullOrEmpty(result.get(i))) continue;
            cnt++;
        }
        LogFilter.i(TAG, "@getResultNoneNullCnt, none null result count is " + cnt);
        return cnt;
    }

    public int getByteStringResultNoneNullCnt(ArrayList<ByteString> result) {
        int cnt = 0;
        for (int i = 0; i < result.size(); i++) {
            if (StringUtil.isNullOrEmpty(result.get(i))) continue;
            cnt++;
        }
        LogFilter.i(TAG, "@getResultNoneNullCnt, none null result count is " + cnt);
        return cnt;
    }
}
