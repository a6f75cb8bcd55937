// Stands for the Umeng feedback SDK's agent: the device's default feedback conversation, whose id
// is made once and kept in the app's preferences.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public Conversation getDefaultConversation() {
        SharedPreferences sp = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        String id = sp.getString("conversation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("conversation_id", id).apply();
        }
        return new Conversation(id);
    }

    public static class Conversation {
        private final String id;

        Conversation(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
