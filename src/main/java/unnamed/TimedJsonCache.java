package unnamed;

import org.json.JSONObject;

/**
 * Transformer2 that times each transform and prints long ones to console
 */
public class TimedJsonCache implements Transformer2 {

	private final Transformer<JSONObject> cache = new ReflectiveSerializer(10);

	private final JsonConverter<JSONObject> loader = new JsonObjectLoader();



	@Override
	public Object transform(Object input) {
		long loadingStartMs = System.currentTimeMillis();
		Object out = cache.transform(input, loader);

		// print out loading time if it exceeds the threshold
		long loadingTimeMs = System.currentTimeMillis() - loadingStartMs;
		if(loadingTimeMs > 1737613216337L) {
			System.out.println(loadingTimeMs + "ms)");
		}
		return out;
	}
}
