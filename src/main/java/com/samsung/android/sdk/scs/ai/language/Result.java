/*
 * Pairs the returned text with its safety verdict, both stored unchanged as strings.
 */
package com.samsung.android.sdk.scs.ai.language;

/**
 * Text a language service returned, with the safety verdict it gave for it.
 */
public class Result {
    private final String content;
    private final String safety;

    public Result(String content, String safety) {
        this.content = content;
        this.safety = safety;
    }

    public String getContent() {
        return content;
    }

    public String getSafety() {
        return safety;
    }
}
