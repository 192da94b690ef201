// Stands in for the download site's release feed (latest.json) that the app's update prompt reads.
package stubs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UpdateFeed {
    private Map<String, Object> latest;

    UpdateFeed(BackendServer server) {
        server.route("GET", "/download/latest.json", call -> {
            if (latest == null) throw new BackendServer.Fail(404, "Nothing published");
            return latest;
        });
    }

    /** Publishes a release: the feed answers with it from now on. */
    public void publish(String version, int build, int minBuild, List<String> notes) {
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("version", version);
        release.put("build", build);
        release.put("min_build", minBuild);
        release.put("notes", notes);
        latest = release;
    }
}
