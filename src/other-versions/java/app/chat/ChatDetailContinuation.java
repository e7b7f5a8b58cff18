/*
 * Resumes the activity's loadMessages call after it suspends. invokeSuspend stores the resumed
 * value, sets the sign bit of stateBits and calls loadMessages again with false and this
 * continuation.
 */
package app.chat;

import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity;

import app.continuation.SuspendContinuation;

public final class ChatDetailContinuation extends SuspendContinuation {
    public boolean started;

    public final ChatDetailActivity activity;
    public Object result;
    public int stateBits;

    public ChatDetailContinuation(ChatDetailActivity chatDetailActivity, SuspendContinuation completion) {
        super(completion);
        this.activity = chatDetailActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set; the lower bits of stateBits keep their values.
        this.stateBits |= Integer.MIN_VALUE;
        int i = ChatDetailActivity.STATE_MARKER;
        return this.activity.loadMessages(false, this);
    }
}
