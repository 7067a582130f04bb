/*
 * Builds a tracking event from the caller's category and user id, tags it with the scene id and
 * name mapped from the default scene key, and passes it to EventTracker3.report; both methods
 * follow this same create-then-report path.
 */
package unnamed

/**
 * 统计上报
 */
object AnalyticsReporter2 {

    fun reportFirst(category: String, fromUserId: String) {
        val createEvent = EventTracker3.createEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            category,
            fromUserId,
            scene_id = SceneMapper.toSceneId(SceneKeys.DEFAULT.sceneKey()),
            scene_name = SceneMapper.toSceneName(SceneKeys.DEFAULT.sceneKey()),
        )
        EventTracker3.report(
            StringDecoder.decode(""), createEvent
        )
    }

    fun reportSecond(category: String, fromUserId: String) {
        val createEvent = EventTracker3.createEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            category,
            fromUserId,
            scene_id = SceneMapper.toSceneId(SceneKeys.DEFAULT.sceneKey()),
            scene_name = SceneMapper.toSceneName(SceneKeys.DEFAULT.sceneKey()),
        )
        EventTracker3.report(
            StringDecoder.decode(""), createEvent
        )
    }
}
