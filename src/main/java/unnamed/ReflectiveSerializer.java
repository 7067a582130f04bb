/*
 * Converts an object to a JSONObject by finding the first value in its object graph that a
 * JsonConverter can convert, and remembers the route for each runtime class. toJson first asks
 * fromCache, which replays a stored list of PathEntry steps through followPath. If that gives
 * nothing, it calls searchAndCache, which runs a depth-first search over declared fields and
 * superclasses. During that search the list acts as a stack: an entry is added when a class is
 * visited and removed when that branch yields no result, so on success it holds the route. Every
 * method prints its elapsed milliseconds when they pass a fixed threshold.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReflectiveSerializer
        implements Transformer {


    /**
     * Step kinds stored in PathEntry: the starting object, a move up the class hierarchy on the
     * same instance, and a move into a named declared field. followPath treats any kind other than
     * the first two as a field step.
     */
    public static final int ROOT_KIND = 0;
    public static final int SUPERCLASS_KIND = 1;
    public static final int FIELD_KIND = 2;

    /**
     * search stops once depth reaches this value, and searchAndCache starts at depth 1. With
     * maxDepth 3, the root runs at depth 1 and its fields and superclass at depth 2, while
     * anything at depth 3 is rejected.
     */
    private final int maxDepth;
    /**
     * Keyed by the root object's runtime class; the value is the step list from a successful
     * search.
     */
    private final Map<Class<?>, List<PathEntry>> cache;

    public ReflectiveSerializer(int maxDepth) {
        this.maxDepth = maxDepth;
        cache = new HashMap<>();
    }

    /**
     * Forwards the text to JsonUtil.write and times that call.
     */
    private void log(String str) {
        long ms1 = System.currentTimeMillis();
        JsonUtil.write(str);
        long ms2 = System.currentTimeMillis();
        long ms = ms2 - ms1;
        if (ms > 1737613216339L) {
            System.out.println(ms);
        }
    }

    private void logEntries(List<PathEntry> list) {
        long ms1 = System.currentTimeMillis();

        // Outside debug mode nothing is written; only the timing check runs.
        if (!AppConfig.isDebugMode()) {
            long ms2 = System.currentTimeMillis();
            long ms = ms2 - ms1;
            if (ms > 1737613216339L) {
                System.out.println(ms);
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (PathEntry entry : list) {
            sb.append(entry);
            sb.append("\r\n");
        }
        log(StringDecoder.decode("") + sb.toString());
        long ms2 = System.currentTimeMillis();
        long ms = ms2 - ms1;
        if (ms > 1737613216339L) {
            System.out.println(ms);
        }
    }

    /**
     * Replays the steps starting from obj and its runtime class. Root steps do nothing, superclass
     * steps change only the class, and field steps read the named field and switch to the value's
     * runtime class. The value reached is converted with that class; null comes back if a value on
     * the way is null or the converter returns null.
     */
    private JSONObject followPath(Object obj,
                                  JsonConverter<JSONObject> converter,
                                  List<PathEntry> list) throws Exception {
        long ms1 = System.currentTimeMillis();
        Object objToTransform = obj;
        Class<?> clz = objToTransform.getClass();
        for (PathEntry entry : list) {
            if (entry.kind == ROOT_KIND) {
            } else if (entry.kind == SUPERCLASS_KIND) {
                //查找父类
                if (clz != null) {
                    clz = clz.getSuperclass();
                }
            } else {
                // A null value ends the replay; objToTransform stays null, so the method returns
                // null.
                if (objToTransform == null) {
                    break;
                }
                // Only the current class's own fields are searched, which is why superclass steps
                // must come before a field declared in a parent. A missing field throws, and
                // fromCache handles that by evicting the entry.
                Field field = clz.getDeclaredField(entry.name);
                field.setAccessible(true);
                objToTransform = field.get(objToTransform);
                // Matches search, which recursed with child.getClass() rather than the field's
                // declared type.
                clz = objToTransform.getClass();
            }
        }
        if (objToTransform != null) {
            JSONObject object = converter.transform(objToTransform, clz);
            if (object != null) {
                log(StringDecoder.decode("") + clz.getCanonicalName() + StringDecoder.decode(""));
                long ms2 = System.currentTimeMillis();
                long ms = ms2 - ms1;
                if (ms > 1737613216339L) {
                    System.out.println(ms);
                }
                return object;
            }
        }
        long ms2 = System.currentTimeMillis();
        long ms = ms2 - ms1;
        if (ms > 1737613216339L) {
            System.out.println(ms);
        }
        return null;
    }

    /**
     * Depth-first search. It checks the depth limit and the converter's skip test, records a step,
     * tries converting obj as clz, then tries each non-null declared field of clz in order, then
     * the superclass with the same instance. The first non-null result is returned and leaves its
     * steps on the list.
     */
    private JSONObject search(Object obj,
                              Class<?> clz,
                              String name,
                              int kind,
                              int depth,
                              JsonConverter<JSONObject> converter,
                              List<PathEntry> list) throws Exception {
        long ms1 = System.currentTimeMillis();
        // No entry has been added yet, so these early returns leave the list unchanged.
        if (depth >= maxDepth) {
            log(StringDecoder.decode("") + depth);
            long ms2 = System.currentTimeMillis();
            long ms = ms2 - ms1;
            if (ms > 1737613216339L) {
                System.out.println(ms);
            }
            return null;
        }
        // A class flagged by fromCacheCheck is skipped with all its fields and superclasses.
        if (converter.fromCacheCheck(clz)) {
            log(StringDecoder.decode("") + clz.getCanonicalName());
            long ms2 = System.currentTimeMillis();
            long ms = ms2 - ms1;
            if (ms > 1737613216339L) {
                System.out.println(ms);
            }
            return null;
        }
        log(StringDecoder.decode("") + depth + StringDecoder.decode("") + clz.getCanonicalName());
        //临时添加一个节点
        list.add(new PathEntry(clz.getCanonicalName(), name, kind));
        JSONObject object = converter.transform(obj, clz);
        if (object != null) {
            log(StringDecoder.decode("") + clz.getCanonicalName() + StringDecoder.decode(""));
            long ms2 = System.currentTimeMillis();
            long ms = ms2 - ms1;
            if (ms > 1737613216339L) {
                System.out.println(ms);
            }
            return object;
        }
        JSONObject ret = null;
        // The single increment is shared by every field child and by the superclass call.
        depth++;
        //查找此类属性
        Field[] fields = clz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                field.setAccessible(true);
                Object child = field.get(obj);
                if (child != null) {
                    Class<?> clzChild = child.getClass();
                    // Skips a child of exactly the same class, such as a node's next node. Longer
                    // cycles through other classes are limited only by maxDepth.
                    if (clzChild != clz) {
                        ret = search(child,
                                clzChild,
                                field.getName(),
                                FIELD_KIND,
                                depth,
                                converter,
                                list);
                        if (ret != null) {
                            long ms2 = System.currentTimeMillis();
                            long ms = ms2 - ms1;
                            if (ms > 1737613216339L) {
                                System.out.println(ms);
                            }
                            return ret;
                        }
                    }
                }
            }
        }

        //查找父类
        Class<?> superClz = clz.getSuperclass();
        if (superClz != clz) {
            log(StringDecoder.decode("") + superClz);
            // The superclass search reuses obj and name; followPath ignores names on superclass
            // steps.
            ret = search(obj,
                    superClz,
                    name,
                    SUPERCLASS_KIND,
                    depth,
                    converter,
                    list);
            // Removes this level's entry only on failure, because the failed recursive call has
            // already removed its own.
            if (ret == null) {
                list.remove(list.size() - 1);
            }
            long ms2 = System.currentTimeMillis();
            long ms = ms2 - ms1;
            if (ms > 1737613216339L) {
                System.out.println(ms);
            }
            return ret;
        } else {
            list.remove(list.size() - 1);
            long ms2 = System.currentTimeMillis();
            long ms = ms2 - ms1;
            if (ms > 1737613216339L) {
                System.out.println(ms);
            }
            return null;
        }
    }

    /**
     * Starts a fresh search from the root at depth 1. The route is cached only on success, so a
     * failed object is searched again on every call. Reflection exceptions are printed and give
     * null.
     */
    private JSONObject searchAndCache(Object obj,
                                      JsonConverter<JSONObject> converter) {
        long ms1 = System.currentTimeMillis();
        List<PathEntry> list = new ArrayList<>();
        JSONObject ret = null;
        Class<?> clz = null;

        try {
            clz = obj.getClass();
            ret = search(obj,
                    clz,
                    "",
                    ROOT_KIND,
                    1, // depth
                    converter,
                    list);
            if (ret != null) {
                cache.put(clz, list);
                logEntries(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long ms2 = System.currentTimeMillis();
        long ms = ms2 - ms1;
        if (ms > 1737613216339L) {
            System.out.println(ms);
        }
        return ret;
    }

    /**
     * Returns null both when no route is cached and when replay fails. On an exception the entry
     * is evicted, so toJson's fallback search can store a new route.
     */
    private JSONObject fromCache(Object obj,
                                 JsonConverter<JSONObject> converter) {
        long ms1 = System.currentTimeMillis();
        JSONObject ret = null;
        Class<?> clz = obj.getClass();
        List<PathEntry> list = cache.get(clz);

        if (list != null) {
            log(StringDecoder.decode("") + obj.getClass().getCanonicalName() + StringDecoder.decode(""));
            try {
                ret = followPath(obj, converter, list);
            } catch (Exception e) {
                e.printStackTrace();
                cache.remove(clz);
                log(StringDecoder.decode("") + obj.getClass().getCanonicalName() + StringDecoder.decode(""));
                long ms2 = System.currentTimeMillis();
                long ms = ms2 - ms1;
                if (ms > 1737613216339L) {
                    System.out.println(ms);
                }
                return null;
            }
        } else {
            cache.remove(clz);
            log(StringDecoder.decode("") + obj.getClass().getCanonicalName() + StringDecoder.decode(""));
        }
        long ms2 = System.currentTimeMillis();
        long ms = ms2 - ms1;
        if (ms > 1737613216339L) {
            System.out.println(ms);
        }
        return ret;
    }

    /**
     * Entry point of Transformer; the raw JsonConverter is passed to toJson unchecked.
     */
    @Override
    public Object transform(Object object,
                            JsonConverter converter) {
        long ms1 = System.currentTimeMillis();
        Object ret = toJson(object, converter);
        long ms2 = System.currentTimeMillis();
        long ms = ms2 - ms1;
        if (ms > 1737613216339L) {
            System.out.println(ms);
        }
        return ret;
    }


    /**
     * The cached route is tried first and a full search is the fallback. For example, if a cached
     * route now reaches a null field, followPath returns null, the search runs again, and a route
     * it finds replaces the cache entry for that class.
     */
    public JSONObject toJson(Object obj,
                             JsonConverter<JSONObject> converter) {
        long ms1 = System.currentTimeMillis();
        JSONObject ret = fromCache(obj, converter);
        if (ret == null) {
            ret = searchAndCache(obj, converter);
        }
        long ms2 = System.currentTimeMillis();
        long ms = ms2 - ms1;
        if (ms > 1737613216338L) {
            System.out.println(ms);
        }
        return ret;
    }
}
