package unnamed;

/**
 * 广告监听器的实现类
 *
 */
public abstract class AbstractAdListener implements AdListener3 {

}
