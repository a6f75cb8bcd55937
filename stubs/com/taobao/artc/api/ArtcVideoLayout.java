// Stand-in for the ARTC media SDK (com.taobao.artc.api): no native engine here.
package com.taobao.artc.api;

public class ArtcVideoLayout {
}
