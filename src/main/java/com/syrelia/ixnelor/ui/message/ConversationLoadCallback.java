/*
 * Handles the result of a slot's message load for the conversation presenter. Failure shows a
 * toast, reveals the list and hides loading. Success casts the result to a Map, reveals the list
 * and submits a ConversationGroupRunnable with this callback and the map, without hiding loading
 * here.
 */
package com.syrelia.ixnelor.ui.message;

import android.view.View;

import com.syrelia.ixnelor.SecretNumberCallback;

import app.common.TaskExecutor;
import app.message.listeners.ConversationGroupRunnable;

import java.util.Map;

public class ConversationLoadCallback extends SecretNumberCallback {
    public final IxnelorConversationPresenter presenter;

    public ConversationLoadCallback(IxnelorConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        presenter.activity.toast("没有读取到短信");
        presenter.activity.binding.recyclerView.setVisibility(View.VISIBLE);
        presenter.activity.hideLoading();
    }

    @Override
    public void onSuccess(Object msg) {
        Map map = (Map) msg;
        presenter.activity.binding.recyclerView.setVisibility(View.VISIBLE);
        TaskExecutor.submit(new ConversationGroupRunnable(this, map));
    }
}
