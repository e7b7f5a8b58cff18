/*
 * Four shared instances, one per kind, each fetch an Executor through c.b and wrap it in u8.m0_2.
 * The key for c.b is a p_2 that pairs one v5 class with Executor.class. Kind 0 uses v5.a_2, kind 1
 * uses v5.c_2 and kind 2 uses v5.b_2. Kind 3, or any other value passed to the public constructor,
 * uses v5.d_2.
 */
package executors;

import app.tasks.b_2;

import java.util.concurrent.Executor;

import u8.m0_2;

import w5.d_2;
import w5.p_2;

public final class ExecutorProviderFactory implements d_2 {
    /**
     * The four static fields are created with kinds 0, 1, 2 and 3, in declaration order.
     */
    public static final ExecutorProviderFactory blockingProvider = new ExecutorProviderFactory(0);
    public static final ExecutorProviderFactory lightweightProvider = new ExecutorProviderFactory(1);
    public static final ExecutorProviderFactory backgroundProvider = new ExecutorProviderFactory(2);
    public static final ExecutorProviderFactory uiProvider = new ExecutorProviderFactory(3);
    public final int kind;

    public ExecutorProviderFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(b_2 c) {
        switch (kind) {
            case 0:
                Object b = c.b(new p_2(v5.a_2.class, Executor.class));
                l8.i.d(b, "c.get(Qualified.qualifie…a, Executor::class.java))");
                // The cast assumes c.b returns an Executor for this key; any other type would
                // throw a ClassCastException here.
                Executor executor = (Executor) b;
                return new m0_2(executor);
            case 1:
                Object b2 = c.b(new p_2(v5.c_2.class, Executor.class));
                l8.i.d(b2, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor2 = (Executor) b2;
                return new m0_2(executor2);
            case 2:
                Object b3 = c.b(new p_2(v5.b_2.class, Executor.class));
                l8.i.d(b3, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor3 = (Executor) b3;
                return new m0_2(executor3);
            default:
                Object b4 = c.b(new p_2(v5.d_2.class, Executor.class));
                l8.i.d(b4, "c.get(Qualified.qualifie…a, Executor::class.java))");
                Executor executor4 = (Executor) b4;
                return new m0_2(executor4);
        }
    }
}
