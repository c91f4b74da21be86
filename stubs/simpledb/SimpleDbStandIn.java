/*
 * Stand-in for Amazon SimpleDB, which can't be reached here. A small HTTP server on loopback that
 * keeps items in memory and answers the calls the score registry makes: GetAttributes,
 * PutAttributes (with Replace) and Select of the form
 * "select count(*) from D where a='v' and b >='v'", with SimpleDB's string comparison.
 * Point the app at it with -Dminimath.simpledb.endpoint=http://127.0.0.1:PORT.
 * Run alone: java simpledb.SimpleDbStandIn [port]
 */
package simpledb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleDbStandIn {
    private static final String NS = "http://sdb.amazonaws.com/doc/2009-04-15/";
    private static final Pattern COUNT = Pattern.compile(
            "select\\s+count\\(\\*\\)\\s+from\\s+([\\w.-]+)(?:\\s+where\\s+(.*))?", Pattern.CASE_INSENSITIVE);
    private static final Pattern CONDITION = Pattern.compile(
            "\\s*([\\w-]+)\\s*(=|>=)\\s*'((?:[^']|'')*)'\\s*");

    /** domain -> item name -> attribute name -> values */
    private final Map<String, Map<String, Map<String, List<String>>>> domains = new HashMap<>();
    private final HttpServer server;

    private SimpleDbStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SimpleDbStandIn start(int port) throws IOException {
        return new SimpleDbStandIn(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SimpleDbStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("SimpleDB stand-in listening at " + standIn.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query == null ? body : query + "&" + body);
        // Only Action chooses the work: signature, key and timestamp parameters are never checked,
        // unlike SimpleDB, which refuses unsigned requests.
        String action = params.getOrDefault("Action", "");
        int status = 200;
        String xml;
        try {
            synchronized (domains) {
                switch (action) {
                    case "GetAttributes": xml = getAttributes(params); break;
                    case "PutAttributes": xml = putAttributes(params); break;
                    case "Select": xml = select(params.getOrDefault("SelectExpression", "")); break;
                    default: throw new IllegalArgumentException("InvalidAction:" + action + " is not supported");
                }
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            String[] codeAndMessage = e.getMessage().split(":", 2);
            xml = "<Response><Errors><Error><Code>" + codeAndMessage[0] + "</Code><Message>"
                    + escape(codeAndMessage[1]) + "</Message></Error></Errors><RequestID>0</RequestID></Response>";
        }
        byte[] out = ("<?xml version=\"1.0\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String getAttributes(Map<String, String> params) {
        // AttributeName parameters are ignored, so every attribute comes back, unlike SimpleDB,
        // which can limit GetAttributes to the named ones.
        Map<String, List<String>> item = items(params.get("DomainName")).get(params.get("ItemName"));
        StringBuilder sb = new StringBuilder();
        if (item != null) {
            item.forEach((name, values) -> values.forEach(value -> sb.append(attribute(name, value))));
        }
        return response("GetAttributes", "<GetAttributesResult>" + sb + "</GetAttributesResult>");
    }

    private String putAttributes(Map<String, String> params) {
        Map<String, List<String>> item = items(params.get("DomainName"))
                .computeIfAbsent(params.get("ItemName"), k -> new LinkedHashMap<>());
        // Expected conditions are not checked, unlike SimpleDB, where they make a put conditional.
        for (int n = 1; params.containsKey("Attribute." + n + ".Name"); n++) {
            String name = params.get("Attribute." + n + ".Name");
            List<String> values = item.computeIfAbsent(name, k -> new ArrayList<>());
            if (Boolean.parseBoolean(params.get("Attribute." + n + ".Replace"))) {
                values.clear();
            }
            values.add(params.getOrDefault("Attribute." + n + ".Value", ""));
        }
        return response("PutAttributes", "");
    }

    private String select(String expression) {
        Matcher m = COUNT.matcher(expression.trim());
        // Only count(*) with = and >= joined by and is read. SimpleDB's Select also returns items
        // and takes other operators, which give a 400 error here.
        if (!m.matches()) {
            throw new IllegalArgumentException("InvalidQueryExpression:only select count(*) is supported");
        }
        List<String[]> conditions = new ArrayList<>();
        if (m.group(2) != null) {
            for (String part : m.group(2).split("(?i)\\s+and\\s+")) {
                Matcher c = CONDITION.matcher(part);
                if (!c.matches()) {
                    throw new IllegalArgumentException("InvalidQueryExpression:cannot read " + part);
                }
                conditions.add(new String[] {c.group(1), c.group(2), c.group(3).replace("''", "'")});
            }
        }
        int count = 0;
        for (Map<String, List<String>> item : items(m.group(1)).values()) {
            if (conditions.stream().allMatch(c -> matches(item.get(c[0]), c[1], c[2]))) {
                count++;
            }
        }
        return response("Select", "<SelectResult><Item><Name>Domain</Name>" + attribute("Count", String.valueOf(count))
                + "</Item></SelectResult>");
    }

    /** A multi-valued attribute matches when any of its values does, compared as strings. */
    private static boolean matches(List<String> values, String op, String literal) {
        if (values == null) {
            return false;
        }
        for (String value : values) {
            int cmp = value.compareTo(literal);
            if (op.equals("=") ? cmp == 0 : cmp >= 0) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Map<String, List<String>>> items(String domain) {
        // An unknown domain is made on first use, unlike SimpleDB, which answers NoSuchDomain.
        return domains.computeIfAbsent(domain, k -> new LinkedHashMap<>());
    }

    private static String response(String action, String result) {
        return "<" + action + "Response xmlns=\"" + NS + "\">" + result
                + "<ResponseMetadata><RequestId>0</RequestId><BoxUsage>0.0000000020</BoxUsage></ResponseMetadata></"
                + action + "Response>";
    }

    private static String attribute(String name, String value) {
        return "<Attribute><Name>" + escape(name) + "</Name><Value>" + escape(value) + "</Value></Attribute>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
