package it.cytevo.api;

import okhttp3.EventListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an ApiEvents to EventBus when the headers of a response start to arrive.
 */
class HttpEventListenerFactory {

    static final EventListener.Factory FACTORY = call -> new EventListener() {
        @Override
        public void responseHeadersStart(okhttp3.Call call) {
            EventBus.getDefault().post(new ApiEvents(call.request().url().toString(), ApiEvents.Type.responseHeadersStart));
        }
    };
}
