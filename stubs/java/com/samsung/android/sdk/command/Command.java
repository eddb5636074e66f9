// Stands in for the vendor Command SDK's Command (one settings command: id, title, status and, when
// stateful, its template), an SDK with no file in the tree. A command travels as a Bundle in the
// CommandProvider stand-in's replies.
package com.samsung.android.sdk.command;

import android.os.Bundle;

import com.samsung.android.sdk.command.template.CommandTemplate;

public class Command {
    private final String mCommandId;
    private final String mTitle;
    private final int mStatus;
    private final CommandTemplate mCommandTemplate;

    private Command(String commandId, String title, int status, CommandTemplate commandTemplate) {
        mCommandId = commandId;
        mTitle = title;
        mStatus = status;
        mCommandTemplate = commandTemplate;
    }

    public String getCommandId() {
        return mCommandId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getStatus() {
        return mStatus;
    }

    public CommandTemplate getCommandTemplate() {
        return mCommandTemplate;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("commandId", mCommandId);
        bundle.putString("title", mTitle);
        bundle.putInt("status", mStatus);
        if (mCommandTemplate != null) {
            bundle.putBundle("template", mCommandTemplate.toBundle());
        }
        return bundle;
    }

    public static class StatelessBuilder {
        private final String mCommandId;
        private String mTitle;
        private int mStatus;

        public StatelessBuilder(String commandId) {
            mCommandId = commandId;
        }

        public StatelessBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public StatelessBuilder setStatus(int status) {
            mStatus = status;
            return this;
        }

        public Command build() {
            return new Command(mCommandId, mTitle, mStatus, null);
        }
    }

    public static class StatefulBuilder {
        private final String mCommandId;
        private String mTitle;
        private int mStatus;
        private CommandTemplate mCommandTemplate = CommandTemplate.ERROR_TEMPLATE;

        public StatefulBuilder(String commandId) {
            mCommandId = commandId;
        }

        public StatefulBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public StatefulBuilder setStatus(int status) {
            mStatus = status;
            return this;
        }

        public StatefulBuilder setCommandTemplate(CommandTemplate commandTemplate) {
            mCommandTemplate = commandTemplate;
            return this;
        }

        public Command build() {
            return new Command(mCommandId, mTitle, mStatus, mCommandTemplate);
        }
    }
}
