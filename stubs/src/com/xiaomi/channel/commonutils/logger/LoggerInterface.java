// Stand-in for the Xiaomi MiPush SDK (not served): the interface a custom SDK logger implements.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
