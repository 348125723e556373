// Stand-in for the Dorvalor ad plugin's DorvalorInfoListener (com.dorvalor.plugin.api), which no registry
// here serves: what the host app implements to hear of ad shows and clicks. Part of the plugin stand-in.
package com.dorvalor.plugin.api;

public interface DorvalorInfoListener {
    void dorvalorInfoOnShow(String info);

    void dorvalorInfoOnClick(String info);
}
