// Stands for the TaoSDK's request of mtop.sys.newDeviceId (device id for the device's ids).
package mtop.sys.newDeviceId;

public class Request {
    public String API_NAME = "mtop.sys.newDeviceId";
    public String VERSION = "4.0";
    public boolean NEED_ECODE = false;
    private String device_global_id;
    private boolean new_device;
    private String c0, c1, c2, c3, c4, c5, c6;

    public void setDevice_global_id(String v) { device_global_id = v; }
    public void setNew_device(boolean v) { new_device = v; }
    public void setC0(String v) { c0 = v; }
    public void setC1(String v) { c1 = v; }
    public void setC2(String v) { c2 = v; }
    public void setC3(String v) { c3 = v; }
    public void setC4(String v) { c4 = v; }
    public void setC5(String v) { c5 = v; }
    public void setC6(String v) { c6 = v; }
}
