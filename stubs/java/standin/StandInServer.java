/*
 * Stand-in for the servers the app and TheOKanningTest talk to, which cannot be reached here: the
 * app's server (Utility: POST /generate-response and POST /translate) and the chat-completion
 * service (POST /v1/chat/completions, in the shape the com.theokanning client reads). It is a plain
 * stand-in for a language model and a translator: every answer is built from the request.
 *
 * Run it with: mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer [-Dexec.args=PORT]
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.Function;

public final class StandInServer {
    /** The settings (JVM system properties) that point the app's server and the chat service here. */
    public static final String APP_SERVER_SETTING = "aireply.server";
    public static final String CHAT_SERVER_SETTING = "openai.server";
    /** A token is taken as about four characters. */
    private static final int CHARS_PER_TOKEN = 4;

    private static final ObjectMapper JSON = new ObjectMapper();
    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/generate-response", handler(StandInServer::generateResponse));
        server.createContext("/translate", handler(StandInServer::translate));
        server.createContext("/v1/chat/completions", handler(StandInServer::chatCompletion));
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        standIn.start();
        System.out.println("Stand-in server at " + standIn.url());
        System.out.println("App: -D" + APP_SERVER_SETTING + "=" + standIn.url()
                + "   Chat: -D" + CHAT_SERVER_SETTING + "=" + standIn.url() + "/");
    }

    public void start() {
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** {message, relationship, tone, mood, position, shorthand, language, length} -> {"response": {"content"}} */
    static ObjectNode generateResponse(JsonNode request) {
        StringBuilder reply = new StringBuilder();
        reply.append("A ").append(request.path("tone").asText()).append(", ")
                .append(request.path("mood").asText()).append(" reply in ")
                .append(request.path("language").asText()).append(" to ")
                .append(request.path("relationship").asText()).append(" who wrote \"")
                .append(oneLine(request.path("message").asText())).append("\". ")
                .append(oneLine(request.path("position").asText()));
        String content = cut(reply.toString().trim(), request.path("length").asInt(0));
        ObjectNode answer = JSON.createObjectNode();
        answer.putObject("response").put("content", content);
        return answer;
    }

    /** {q, source, target} -> {"translatedText"}: the text, marked as rendered into the target language */
    static ObjectNode translate(JsonNode request) {
        ObjectNode answer = JSON.createObjectNode();
        answer.put("translatedText", "[" + request.path("target").asText() + "] " + request.path("q").asText());
        return answer;
    }

    /** {model, messages, max_tokens} -> a chat completion whose one choice answers the last user message */
    static ObjectNode chatCompletion(JsonNode request) {
        String asked = "";
        for (JsonNode message : request.path("messages")) {
            if ("user".equals(message.path("role").asText())) {
                asked = message.path("content").asText();
            }
        }
        String content = cut("You asked: \"" + oneLine(asked) + "\". A stand-in model has no more to say about it.",
                request.path("max_tokens").asInt(0));
        ObjectNode answer = JSON.createObjectNode();
        answer.put("object", "chat.completion");
        answer.put("model", request.path("model").asText());
        ObjectNode choice = answer.putArray("choices").addObject();
        choice.put("index", 0);
        choice.putObject("message").put("role", "assistant").put("content", content);
        choice.put("finish_reason", "stop");
        return answer;
    }

    private static String oneLine(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /** Keeps the text within a budget of tokens; 0 means no budget was given. */
    private static String cut(String text, int tokens) {
        int limit = tokens * CHARS_PER_TOKEN;
        return tokens <= 0 || text.length() <= limit ? text : text.substring(0, limit).trim();
    }

    private static HttpHandler handler(Function<JsonNode, ObjectNode> answer) {
        return exchange -> {
            try (HttpExchange ex = exchange) {
                byte[] body;
                int status;
                if ("POST".equals(ex.getRequestMethod())) {
                    body = JSON.writeValueAsBytes(answer.apply(JSON.readTree(ex.getRequestBody())));
                    status = 200;
                } else {
                    body = "{\"error\":\"POST only\"}".getBytes();
                    status = 405;
                }
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(status, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }
}
