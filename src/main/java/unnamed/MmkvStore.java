/*
 * Opens MMKV instances whose IDs carry a prefix derived from the current process name, so
 * different processes can use separate storage files for the same logical ID. The prefix is
 * computed on first use and cached in a static field. getMMKV runs that initialization before
 * every lookup, so callers need no setup order.
 */
package unnamed;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

/**
 * MMKV 存储助手类
 * 通过进程名生成前缀，区分不同进程的存储文件
 *
 */
public class MmkvStore {

    /** 由当前进程名生成的存储前缀 */
    private static String pname;

    /**
     * 延迟初始化进程名前缀
     * 进程名不含指定标识时使用空前缀，否则由进程名生成前缀
     */
    private static void initProcessName() {
        long s = System.currentTimeMillis();
        // 已初始化则跳过
        if (pname != null) {
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613208678L) {
                System.out.println(time + "");
            }
            return;
        }
        // 获取当前进程名
        String str = ProcessUtils.getCurrentProcessName();
        // 不含指定标识时使用空前缀
        if (!str.contains(StringDecoder.decode(""))) {
            // When the process name lacks the marker, the prefix is empty and IDs reach MMKV
            // unchanged. The non-null empty value also stops later calls from recomputing.
            pname = "";
            long time = (System.currentTimeMillis() - s);
            if (time > 1737613208678L) {
                System.out.println(time + "");
            }
            return;
        }
        // 由进程名生成前缀
        pname = str.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode("");
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613208678L) {
            System.out.println(time + "");
        }
    }

    /**
     * 根据 ID 获取 MMKV 实例
     *
     * @param id 存储文件标识
     * @return MMKV 实例，文件名包含进程名前缀
     */
    public static MMKV getMMKV(String id) {
        long s = System.currentTimeMillis();
        // 确保进程名已初始化
        initProcessName();
        // 返回绑定到当前进程的 MMKV 实例
        MMKV result = MMKV.mmkvWithID(pname + id);
        long time = (System.currentTimeMillis() - s);
        if (time > 1737613208678L) {
            System.out.println(time + "");
        }
        return result;
    }
}
