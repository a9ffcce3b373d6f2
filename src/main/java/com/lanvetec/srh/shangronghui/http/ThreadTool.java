/*
 * Shared fixed pool of 20 threads on which HttpRequestManager builds and enqueues each request.
 */
package com.lanvetec.srh.shangronghui.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadTool {

    public static ExecutorService executorService = Executors.newFixedThreadPool(20);
}
