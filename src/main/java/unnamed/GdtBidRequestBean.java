/*
 * A plain holder of public fields that mirrors the JSON request: a request id, a list of
 * impressions (each with slot tag, floor currency and video size), and app, device and extension
 * blocks. The nested static classes give the JSON its nesting. It has no logic, so the field names
 * and types alone decide what a serializer writes.
 */
package unnamed;

import java.util.List;

/** The GDT server-to-server bid request in its JSON form (the fields of GDTS2SBiddingBean.Req). */
public class GdtBidRequestBean {
    public String id;
    public List<Imp> imp;
    public App app;
    public Device device;
    public Ext ext;

    public static class Imp {
        public String id;
        public String bidFloorCur;
        public String tagId;
        public Video video;

        public static class Video {
            /**
             * Height and width are ints, so an impression whose size is never set holds 0 for
             * both.
             */
            public int h;
            public int w;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        public int h;
        public int w;
        /**
         * Connection type is an int code, 0 when it is never set.
         */
        public int connectionType;
        public String imei;
        public String imeiMd5;
        public String source;
        public Geo geo;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String deviceType;
        public String language;
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceExt {
            public String oaid;
            public String androidId;
        }
    }

    public static class Ext {
        public String buyerId;
        public boolean wxInstalled;
        public String openSdkVer;
        public String sdkInfo;
    }
}
