// Stand-in for the push service SDK's PushManager (the SDK and its service cannot be had here). It
// talks to no network: it keeps and logs what it is given. With no service there is no client id.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** Each feedback as "taskId|messageId|actionId". */
    public final List<String> feedback = new ArrayList<>();
    public Integer badgeNum;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        return null;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.i("PushManager", "feedback " + taskId + " " + messageId + " " + actionId);
        return feedback.add(taskId + "|" + messageId + "|" + actionId);
    }

    public void setBadgeNum(Context context, int number) {
        Log.i("PushManager", "badge " + number);
        badgeNum = number;
    }
}
