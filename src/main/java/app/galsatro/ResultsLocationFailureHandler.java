package app.galsatro;

import android.content.Context;
import android.content.Intent;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import l4.a_2;
import l4.e_2;
import l4.q_2;
import m1.c_2;
import o6.j_2;

/**
 * The constructor decides the role. The four-argument form is a failure listener that reports to y
 * with a null Location; the three-argument form sets kind 2 and is used through f.
 */
public final class ResultsLocationFailureHandler implements e_2, a_2 {
    public final int kind;
    public final Object context;
    public final Object intent;
    public final boolean flag;

    public ResultsLocationFailureHandler(AtomicBoolean atomicBoolean, boolean flag, ResultsActivity resultsActivity, int kind) {
        this.kind = kind;
        this.context = atomicBoolean;
        this.flag = flag;
        this.intent = resultsActivity;
    }

    public ResultsLocationFailureHandler(Context context, Intent intent, boolean flag) {
        this.kind = 2;
        this.context = context;
        this.intent = intent;
        this.flag = flag;
    }

    @Override
    public Object f(q_2 task) {
        // f needs the three-argument constructor. With the other form, these casts would receive
        // an AtomicBoolean and an activity.
        Context context = (Context) this.context;
        Intent intent = (Intent) this.intent;
        // The task result must be an Integer. Any code except 402 returns the same task unchanged.
        int code = ((Integer) task.i()).intValue();
        // Only a 402 result is retried through o6.j_2.
        if (code != 402) {
            return task;
        }
        return j_2.a(context, intent, this.flag).f(new c_2(), new d9.a_2(4));
    }

    @Override
    public void u(Exception exc) {
        switch (this.kind) {
            case 0:
                ResultsActivity.y((AtomicBoolean) this.context, this.flag, (ResultsActivity) this.intent, null);
                return;
            default:
                ResultsActivity.y((AtomicBoolean) this.context, this.flag, (ResultsActivity) this.intent, null);
                return;
        }
    }
}
