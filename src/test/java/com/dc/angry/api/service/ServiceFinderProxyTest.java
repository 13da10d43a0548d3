/*
 * Checks the proxy that ServiceFinderProxy.findService returns when Paying is bound through a
 * dispatcher installed before each test. Paying.pay carries two Aop entries named by class. The
 * test shows that SyncMethodHandler refuses a second pay while the first task is pending, and that
 * the second entry does not stop the call. PendingPay never finishes a task by itself; it parks
 * each task's IAwait in a list, so the test decides when a call ends. The previous dispatcher is
 * put back after each test when there was one.
 */
package com.dc.angry.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.api.aop.ano.Aops;
import com.dc.angry.api.aop.interfaces.IInvokeHandler;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The AOP proxy that findService hands out, over the SDK's own SyncMethodHandler. */
public class ServiceFinderProxyTest {

    public interface Paying {
        /**
         * The handlers are named as strings and resolved at run time. They act only on calls made
         * through the findService proxy, not on calls to PendingPay directly.
         */
        @Aops({@Aop(useString = "com.dc.angry.inner.aop.handler.SyncMethodHandler"),
                @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")})
        ITask<String> pay(String product);
    }

    static class PendingPay implements Paying {
        final List<IAwait<String>> pending = new ArrayList<>();

        @Override
        public ITask<String> pay(String product) {
            // hookMap hands over the await of a task started from empty. Storing it leaves the
            // task pending until the test calls onSuccess.
            return Tasker.<String>empty().<String>hookMap((nothing, await) -> pending.add(await));
        }
    }

    private final PendingPay service = new PendingPay();
    private IDispatcherService previous;

    @Before
    public void registerService() {
        // getServiceDispatcher throws IllegalStateException when none is set. That case is kept as
        // null, and restore then leaves the test's dispatcher in place.
        try {
            previous = ServiceFinderProxy.getServiceDispatcher();
        } catch (IllegalStateException none) {
            previous = null;
        }
        ServiceFinderProxy.setupServiceDispatcher(new IDispatcherService() {
            @Override
            public IServiceContainer getDefaultServiceContainer() {
                return getServiceContainerWithGroup("");
            }

            @Override
            public String groupOf(Class<?> type, String path) {
                // A null path maps to the empty group, the only group that holds Paying.
                return path == null ? "" : path;
            }

            @Override
            public IServiceContainer getServiceContainerWithGroup(String group) {
                return new IServiceContainer() {
                    @Override
                    public List<String> getExtras(Class<?> type) {
                        // The extras are the keys of from(type): the single empty extra for Paying
                        // in the empty group, and none otherwise.
                        return new ArrayList<>(from(type).keySet());
                    }

                    @Override
                    public Map<String, Func0<?>> from(Class<?> type) {
                        // The factory returns the same PendingPay every time, so the proxy and the
                        // test share one pending list.
                        return type == Paying.class && group.isEmpty()
                                ? Collections.singletonMap("", () -> service) : Collections.emptyMap();
                    }
                };
            }
        });
    }

    @After
    public void restore() {
        if (previous != null) {
            ServiceFinderProxy.setupServiceDispatcher(previous);
        }
    }

    @Test
    public void aSecondCallWhileTheFirstRunsIsRefusedAndAnAbsentHandlerIsSkipped() {
        Paying paying = ServiceFinderProxy.findService(Paying.class);
        // revertService unwraps the proxy back to the exact registered object.
        assertSame(service, ServiceFinderProxy.revertService(paying));

        List<Object> first = new ArrayList<>();
        Tasker.from(paying.pay("gem")).await(first::add, first::add);
        List<Object> second = new ArrayList<>();
        // Made while the first task is still pending.
        Tasker.from(paying.pay("gem")).await(second::add, second::add);
        // Only the first call reached PendingPay; the second was stopped before it got there.
        assertEquals(1, service.pending.size());
        assertTrue(second.get(0) instanceof IInvokeHandler.SyncMethodException);
        assertEquals(899001, ((IInvokeHandler.SyncMethodException) second.get(0)).getCode());

        // Finishing the first task delivers its value to the first awaiter and frees the method
        // for another call.
        service.pending.get(0).onSuccess("order-1");
        assertEquals(Collections.singletonList("order-1"), first);
        List<Object> third = new ArrayList<>();
        Tasker.from(paying.pay("gem")).await(third::add, third::add);
        // The third call now reaches the service and stays pending, so its awaiter has received
        // nothing yet.
        assertEquals(2, service.pending.size());
        assertTrue(third.isEmpty());
    }

    @Test
    public void aServiceThatNothingRegistersIsNull() {
        // The non-empty path names a group in which this dispatcher registers nothing, and
        // findService returns null instead of a proxy.
        assertNull(ServiceFinderProxy.findService("helper/pay", Paying.class, ""));
    }
}
