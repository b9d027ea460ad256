package drive;

import app.ui.LabelValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Drive REST v3 istemcisi (drive.file kapsamı, Bearer belirteci): yedek klasörü, yükleme, listeleme, silme.
 * The app's own client of the Google Drive REST API v3 with a Bearer token (scope drive.file): the backup
 * folder, multipart upload, listing a folder and deleting a file. Every call may throw IOException or
 * JSONException.
 */
public final class DriveClient {
    public static final String FOLDER_NAME = "ServisKolay Yedek";
    public static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    public static final String FILES_URL = "https://www.googleapis.com/drive/v3/files";
    public static final String UPLOAD_URL = "https://www.googleapis.com/upload/drive/v3/files";

    // 15 s connect, 60 s read: a backup upload takes longer than a JSON call.
    public static final n6.p_2 client;

    static {
        n6.o_2 builder = new n6.o_2();
        builder.r = o6.b_2.b(15L);
        builder.s = o6.b_2.b(60L);
        client = new n6.p_2(builder);
    }

    public final String accessToken;
    // The status code of the last call; send() returns its body.
    private int lastCode;

    public DriveClient(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The saved folder when it still exists, else the folder named FOLDER_NAME, found or created; null on failure. */
    public String ensureFolder(String savedIdOrEmpty) throws IOException, JSONException {
        if (savedIdOrEmpty != null && savedIdOrEmpty.length() > 0) {
            String body = send("GET", FILES_URL + "/" + enc(savedIdOrEmpty) + "?fields=id,mimeType,trashed", null, null);
            if (ok()) {
                JSONObject folder = new JSONObject(body);
                if (FOLDER_MIME.equals(folder.optString("mimeType")) && !folder.optBoolean("trashed", false)) {
                    return folder.getString("id");
                }
            } else if (lastCode != 404) {
                throw new IOException(error(body));
            }
        }
        String query = "name = '" + FOLDER_NAME + "' and mimeType = '" + FOLDER_MIME + "' and trashed = false";
        String found = send("GET", FILES_URL + "?q=" + enc(query) + "&spaces=drive&fields=files(id)", null, null);
        if (!ok()) throw new IOException(error(found));
        JSONArray files = new JSONObject(found).optJSONArray("files");
        if (files != null && files.length() > 0) return files.getJSONObject(0).getString("id");
        JSONObject meta = new JSONObject().put("name", FOLDER_NAME).put("mimeType", FOLDER_MIME);
        String created = send("POST", FILES_URL + "?fields=id", "application/json; charset=UTF-8",
                meta.toString().getBytes(StandardCharsets.UTF_8));
        if (!ok()) return null;
        String id = new JSONObject(created).optString("id");
        return id.length() > 0 ? id : null;
    }

    /** Uploads the file into the folder under name (multipart: metadata, then the bytes); false when Drive refuses. */
    public boolean uploadFile(String folderId, String name, File file) throws IOException, JSONException {
        String boundary = "tamir" + UUID.randomUUID().toString().replace("-", "");
        JSONObject meta = new JSONObject().put("name", name).put("parents", new JSONArray().put(folderId));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n" + meta + "\r\n--"
                + boundary + "\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(Files.readAllBytes(file.toPath()));
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        String answer = send("POST", UPLOAD_URL + "?uploadType=multipart&fields=id",
                "multipart/related; boundary=" + boundary, body.toByteArray());
        return ok() && new JSONObject(answer).optString("id").length() > 0;
    }

    /** The files in the folder (label = name, value = id); null when Drive refuses. */
    public List<LabelValue> listFiles(String folderId) throws IOException, JSONException {
        List<LabelValue> result = new ArrayList<LabelValue>();
        String query = "'" + folderId.replace("\\", "\\\\").replace("'", "\\'") + "' in parents and trashed = false";
        String body = send("GET", FILES_URL + "?q=" + enc(query) + "&spaces=drive&pageSize=1000"
                + "&fields=" + enc("files(id,name,createdTime)"), null, null);
        if (!ok()) return null;
        JSONArray files = new JSONObject(body).optJSONArray("files");
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject f = files.getJSONObject(i);
            result.add(new LabelValue(f.optString("name"), f.getString("id"), f.optString("createdTime")));
        }
        return result;
    }

    /** Deletes the file. */
    public void deleteFile(String id) throws IOException {
        String body = send("DELETE", FILES_URL + "/" + enc(id), null, null);
        if (!ok()) throw new IOException(error(body));
    }

    private boolean ok() {
        return lastCode >= 200 && lastCode < 300;
    }

    // Drive's error answer is {"error":{"code":..,"message":".."}}; anything else gives "Drive: HTTP <code>".
    private String error(String body) {
        try {
            String message = new JSONObject(body).getJSONObject("error").optString("message");
            if (message.length() > 0) return "Drive: " + message;
        } catch (Exception ignored) { }
        return "Drive: HTTP " + lastCode;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** One request with the Bearer token through the app's HTTP client; returns the answer's body (also for error codes) and keeps its code. */
    private String send(String method, String url, String contentType, byte[] body) throws IOException {
        a4.xb builder = new a4.xb();
        builder.g(url);
        builder.header("Authorization", "Bearer " + accessToken);
        builder.header("Accept", "application/json");
        builder.f(method, body == null ? null : new a4.ed(body, a4.cd.a(contentType)));
        n6.u_2 response = new r6.h_2(client, builder.a()).c();
        try {
            lastCode = response.N;
            return response.Q != null ? response.Q.n() : "";
        } finally {
            response.close();
        }
    }
}
