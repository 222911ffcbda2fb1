/*
 * Stand-in for the servers the mmd app talks to, which cannot be had here: the recharge portal
 * (APIs.aspx commands, APIAndroid.aspx statements, AndroidApi.asmx reports and the invoices they
 * link to), the plan-lookup service (MPLAN/Services/API.asmx/<Method>) and the store listing
 * (play.google.com/store/apps/details). See ../shared/PROTOCOL.md for what the app sends.
 *
 * Run as a single source file with JDK classes only:
 *   java stubs/StandIn.java [--seed stubs/seed.txt] [--outbox target/outbox.txt]
 *        [--keystore target/stand-in-keystore.p12] [--storepass changeit]
 *        [--http-port 80] [--https-port 443] [--bind 127.0.0.1]
 * (each option may also be given as a system property: -Dstandin.seed=..., -Dstandin.outbox=...).
 * Without a keystore only http is served. Every request line is logged to stdout; "READY" is
 * printed once both ports listen. All answers are computed from the state loaded from the seed
 * file and changed by the requests; new PINs and OTPs are appended to the outbox file as
 * "PIN <mobile> <pin>" and "OTP <tel> <otp>" lines.
 */

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.net.ssl.*;

public class StandIn {

    // ---------------------------------------------------------------- model

    static class Account {
        String mobile, pin, name, role, upline; double balance; long created;
    }
    /** One balance move; amount is signed (+ credit, - debit). typeId: 1 Balance, 2 Recharge, 3 Commission, 4 Revert, 5 Refund, 6 Surcharge. */
    static class Move {
        int id, typeId, rechargeId, payTrfId; String acct, remark, counterName, counterMobile; long time; double amount, balAfter;
    }
    static class Transfer {
        int id; long time; String from, to, payType, remark; double amount, fromBalAfter, toBalAfter; boolean invoice;
    }
    static class Recharge {
        int id, status; // status 1 Success, 2 Failed (refunded)
        String acct, kind, number, txnId, circle, reason; Operator op; long time; double amount, opening, closing, commission, refundOpening;
        String rechargeType() { return switch (kind) { case "STV" -> "STV"; case "DTH" -> "DTH"; case "PP" -> "Postpaid"; default -> "Prepaid"; }; }
        String service() { return kind.equals("PP") ? op.name + " Postpaid" : op.name; }
        String statusText() { return status == 1 ? "Success" : "Failed"; }
    }
    static class Complaint { int id, rechargeId; String acct, status, remarks, resolution; long time; }
    static class Operator { String name; Set<String> types = new HashSet<>(); boolean down; }
    static class Sub { String tel, circle, name; Operator op; Map<String, String> attrs = new HashMap<>(); int heavyRefreshes; }
    static class Offer { String rs, desc; Offer(String r, String d) { rs = r; desc = d; } }
    static class Validity { String type, balance; int days; }
    static class Plan { Operator op; String circle, category, rs, validity, desc; }
    static class DthPlan { Operator op; String category, name, prices, desc; }

    // ---------------------------------------------------------------- state (guarded by LOCK)

    static final Object LOCK = new Object();
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final SecureRandom RND = new SecureRandom();
    static final long START = System.currentTimeMillis();
    static String news = "", version = "", company = "Company";
    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final List<Move> moves = new ArrayList<>();
    static final Map<Integer, Transfer> transfers = new LinkedHashMap<>();
    static final Map<Integer, Recharge> recharges = new LinkedHashMap<>();
    static final Map<Integer, Complaint> complaints = new LinkedHashMap<>();
    static final Map<String, Operator> operators = new HashMap<>(); // normalized alias -> operator
    static final List<Operator> operatorList = new ArrayList<>();
    static final Map<String, Double> commission = new LinkedHashMap<>();
    static final Map<String, Sub> subs = new LinkedHashMap<>();
    static final Map<String, List<Offer>> offers = new HashMap<>();
    static final Map<String, List<Validity>> validity = new HashMap<>();
    static final List<Plan> plans = new ArrayList<>();
    static final List<DthPlan> dthPlans = new ArrayList<>();
    static final Map<String, String[]> otps = new HashMap<>(); // tel -> {otp, expiry ms}
    static int nextMove = 1, nextRecharge = 1, nextTransfer = 1, nextComplaint = 1;
    static Path outbox;

    // ---------------------------------------------------------------- main

    public static void main(String[] args) {
        try { start(args); } catch (Exception e) {
            System.out.println("stand-in failed to start: " + e);
            e.printStackTrace(System.out);
            System.exit(1);
        }
    }

    static void start(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        String seed = option(opt, "seed", "stubs/seed.txt");
        outbox = Paths.get(option(opt, "outbox", "target/outbox.txt"));
        String keystore = option(opt, "keystore", "target/stand-in-keystore.p12");
        String storepass = option(opt, "storepass", "changeit");
        String bind = option(opt, "bind", "127.0.0.1");
        int httpPort = Integer.parseInt(option(opt, "http-port", "80"));
        int httpsPort = Integer.parseInt(option(opt, "https-port", "443"));

        if (outbox.getParent() != null) Files.createDirectories(outbox.getParent());
        loadSeed(Paths.get(seed));
        System.out.println("seeded " + accounts.size() + " accounts, " + recharges.size() + " recharges, "
                + transfers.size() + " transfers, " + subs.size() + " subscribers; balances:");
        for (Account a : accounts.values())
            System.out.println("  " + a.mobile + " " + a.role + " " + a.name + " Rs " + money(a.balance));

        HttpServer http = HttpServer.create(new InetSocketAddress(bind, httpPort), 64);
        http.createContext("/", StandIn::handle);
        http.setExecutor(Executors.newFixedThreadPool(16));
        http.start();
        System.out.println("http listening on " + bind + ":" + httpPort);
        if (Files.exists(Paths.get(keystore))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(keystore))) { ks.load(in, storepass.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, storepass.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StandIn::handle);
            https.setExecutor(Executors.newFixedThreadPool(16));
            https.start();
            System.out.println("https listening on " + bind + ":" + httpsPort + " (keystore " + keystore + ")");
        } else {
            System.out.println("no keystore at " + keystore + ": https not served");
        }
        System.out.println("READY");
        System.out.flush();
    }

    static String option(Map<String, String> opt, String name, String def) {
        return opt.getOrDefault(name, System.getProperty("standin." + name, def));
    }

    // ---------------------------------------------------------------- http

    record Reply(int code, String type, String body) {}
    static Reply text(String s) { return new Reply(200, "text/plain; charset=utf-8", s); }
    static Reply jsonReply(Object o) { return new Reply(200, "application/json; charset=utf-8", json(o)); }
    static Reply html(String s) { return new Reply(200, "text/html; charset=utf-8", s); }
    static Reply notFound() { return new Reply(404, "text/plain; charset=utf-8", "Not Found"); }

    static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String scheme = ex instanceof HttpsExchange ? "https" : "http";
        System.out.println(fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + " " + ex.getRequestMethod() + " "
                + scheme + "://" + ex.getRequestHeaders().getFirst("Host") + uri.getRawPath()
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        System.out.flush();
        Reply r;
        try {
            Map<String, String> q = parseQuery(uri.getRawQuery());
            String path = uri.getPath();
            String last = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            synchronized (LOCK) { r = route(last, q); }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            r = new Reply(500, "text/plain; charset=utf-8", "Server error: " + e);
        }
        byte[] body = r.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(r.code(), body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        ex.close();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static Reply route(String last, Map<String, String> q) {
        switch (last) {
            case "apis.aspx": return text(portal(q.getOrDefault("Mob", ""), q.get("message")));
            case "apiandroid.aspx": return statements(q);
            case "mytopup": case "mydownlinepayment": case "refundreport": case "commissionlist": case "datewisecommission":
                return jsonReply(asmx(last, q));
            case "roffer": case "simple": case "jio_name_check": case "jio_otp": case "jio_check": case "validity_check":
            case "bsnl": case "dth_customer_info": case "dth": case "dth_heavy": case "dth_roffer":
                return jsonReply(planService(last, parseUrlParam(q.getOrDefault("Url", ""))));
            case "details": return storeListing(q);
            default:
                if (last.matches("inv-\\d{1,9}\\.html")) return invoice(Integer.parseInt(last.replaceAll("\\D", "")));
                return notFound();
        }
    }

    // ---------------------------------------------------------------- portal commands (APIs.aspx)

    static final String BAD_PIN = "Invalid PIN. Please check your PIN and try again.";

    static String portal(String mob, String message) {
        if (message == null || message.isBlank()) return "Invalid request: message missing";
        String[] t = message.split(" ", -1);
        String cmd = t[0].toLowerCase(Locale.ROOT);
        Account a = accounts.get(mob);
        if (cmd.equals("rstpin")) return resetPin(mob);
        if (a == null) return "Invalid Mobile No. " + mob + " is not registered.";
        String pin = switch (cmd) {
            case "com", "comstatus", "txid", "srcmob" -> t.length > 2 ? t[2] : "";
            default -> t[t.length - 1];
        };
        boolean ok = a.pin.equals(pin) && t.length > 1;
        switch (cmd) {
            case "auth": return ok ? "true Welcome " + a.name : "false Invalid Mobile No or PIN";
            case "bal": return ok ? "Your Balance is Rs " + money(a.balance) : BAD_PIN;
            case "news": return ok ? newsText() : BAD_PIN;
            default:
        }
        if (!ok) return BAD_PIN;
        switch (cmd) {
            case "rr": case "stv": case "dth": case "pp": return rechargeCommand(a, cmd.toUpperCase(Locale.ROOT), t);
            case "txid": return txInquiry(a, t[1].trim());
            case "last5": return rechargeRecords(a, null);
            case "srcmob": return t[1].isBlank() ? "Invalid number: enter the mobile or DTH number to search."
                    : rechargeRecords(a, t[1].trim());
            case "crlist": return creditList(a);
            case "com": return complaint(a, t);
            case "comstatus": return complaintStatus(a, t[1].trim());
            case "regac": return register(a, t);
            default: return "Invalid command " + t[0];
        }
    }

    static String newsText() {
        StringBuilder sb = new StringBuilder(news);
        for (Operator o : operatorList) if (o.down) sb.append(" | ").append(o.name).append(" recharges are down at the moment.");
        return sb.toString();
    }

    static String resetPin(String mob) {
        Account a = accounts.get(mob);
        if (a == null) return "Mobile number " + mob + " is not registered.";
        String pin;
        do { pin = String.format("%04d", RND.nextInt(10000)); } while (pin.equals(a.pin));
        a.pin = pin;
        writeOutbox("PIN " + mob + " " + pin);
        return "Your PIN has been reset. The new PIN has been sent to " + mob + " by SMS.";
    }

    static String rechargeCommand(Account a, String kind, String[] t) {
        String what = switch (kind) { case "DTH" -> "DTH"; case "PP" -> "Postpaid"; case "STV" -> "STV"; default -> "Mobile"; };
        if (t.length != 5) return "Invalid request. Use: " + kind + " <operator> <number> <amount> <PIN>";
        Operator op = operator(t[1]);
        String type = switch (kind) { case "DTH" -> "dth"; case "PP" -> "postpaid"; case "STV" -> "stv"; default -> "mobile"; };
        if (op == null || !op.types.contains(type)) return "Invalid operator '" + t[1] + "' for " + what + " recharge.";
        String number = t[2].trim();
        if (kind.equals("DTH") ? !number.matches("[A-Za-z0-9]{5,}") : !number.matches("\\d{10}"))
            return kind.equals("DTH") ? "Invalid DTH number '" + number + "': enter more than 4 characters."
                    : "Invalid mobile number '" + number + "': enter 10 digits.";
        double amount;
        try { amount = Double.parseDouble(t[3].trim()); } catch (NumberFormatException e) { amount = Double.NaN; }
        if (!(amount > 0) || Double.isInfinite(amount)) return "Invalid amount '" + t[3].trim() + "': enter a positive amount.";
        amount = r2(amount);
        if (amount > a.balance)
            return "Insufficient balance: recharge of Rs " + money(amount) + " is more than your balance.</br>Your Balance is Rs " + money(a.balance);
        Recharge r = doRecharge(a, kind, op, number, amount, System.currentTimeMillis(), nextRecharge);
        String line = r.service() + " " + r.number + " Rs " + money(r.amount);
        if (r.status == 1)
            return "Recharge Successful</br>Recharge Id: " + r.id + "</br>Transaction Id: " + r.txnId + "</br>" + line
                    + "</br>Commission: Rs " + money(r.commission) + "</br>Your Balance is Rs " + money(a.balance);
        return "Recharge Failed: " + r.reason + ". Rs " + money(r.amount) + " refunded.</br>Recharge Id: " + r.id + "</br>" + line
                + "</br>Your Balance is Rs " + money(a.balance);
    }

    static Recharge doRecharge(Account a, String kind, Operator op, String number, double amount, long time, int id) {
        if (recharges.containsKey(id)) throw new IllegalStateException("duplicate recharge id " + id);
        if (amount > a.balance) throw new IllegalStateException("recharge " + id + " exceeds balance of " + a.mobile);
        Recharge r = new Recharge();
        r.id = id; r.acct = a.mobile; r.kind = kind; r.op = op; r.number = number; r.amount = amount; r.time = time;
        Sub s = subs.get(number);
        r.circle = s != null ? s.circle : "";
        r.opening = a.balance;
        move(a, time, 2, -amount, r.rechargeType() + " recharge " + r.service() + " " + number, a.name, number, id, 0);
        if (op.down) {
            r.status = 2; r.txnId = "NA"; r.reason = "operator " + op.name + " is down";
            r.refundOpening = a.balance;
            move(a, time, 5, amount, "Refund of failed recharge " + id + " (" + r.reason + ")", a.name, number, id, 0);
        } else {
            r.status = 1;
            r.txnId = fmt(time, "yyMMdd") + String.format("%06d", id);
            r.commission = r2(amount * commission.getOrDefault(r.service(), 0.0) / 100);
            if (r.commission > 0)
                move(a, time, 3, r.commission, "Commission " + pct(commission.get(r.service())) + "% on recharge " + id, a.name, number, id, 0);
        }
        r.closing = a.balance;
        recharges.put(id, r);
        nextRecharge = Math.max(nextRecharge, id + 1);
        return r;
    }

    static Move move(Account a, long time, int type, double amount, String remark, String cName, String cMob, int rid, int tid) {
        Move m = new Move();
        m.id = nextMove++; m.acct = a.mobile; m.time = time; m.typeId = type; m.amount = amount; m.remark = remark;
        m.counterName = cName; m.counterMobile = cMob; m.rechargeId = rid; m.payTrfId = tid;
        a.balance = r2(a.balance + amount);
        m.balAfter = a.balance;
        moves.add(m);
        return m;
    }

    static Transfer doTransfer(int id, long time, String from, String to, double amount, String payType, boolean invoice, String remark) {
        Account src = from == null ? null : accounts.get(from), dst = accounts.get(to);
        if (dst == null || (from != null && src == null)) throw new IllegalStateException("transfer " + id + ": unknown account");
        if (src != null && amount > src.balance) throw new IllegalStateException("transfer " + id + " exceeds balance of " + from);
        Transfer tr = new Transfer();
        tr.id = id; tr.time = time; tr.from = from; tr.to = to; tr.amount = amount; tr.payType = payType; tr.invoice = invoice; tr.remark = remark;
        if (src != null) tr.fromBalAfter = move(src, time, 1, -amount, "Payment to " + dst.name + ": " + remark, dst.name, dst.mobile, 0, id).balAfter;
        tr.toBalAfter = move(dst, time, 1, amount, "Payment from " + nameOf(from) + ": " + remark, nameOf(from), from == null ? "" : from, 0, id).balAfter;
        transfers.put(id, tr);
        nextTransfer = Math.max(nextTransfer, id + 1);
        return tr;
    }

    static String nameOf(String mobile) { return mobile == null ? company : accounts.get(mobile).name; }

    static String txInquiry(Account a, String id) {
        Recharge r = recharges.values().stream().filter(x -> x.acct.equals(a.mobile)
                && (String.valueOf(x.id).equals(id) || x.txnId.equals(id))).findFirst().orElse(null);
        if (r == null) return "No recharge found with id '" + id + "'.";
        return "Recharge Id: " + r.id + "</br>Status: " + r.statusText() + (r.status == 2 ? " (refunded, " + r.reason + ")" : "")
                + "</br>Operator: " + r.service() + " (" + r.rechargeType() + ")</br>Number: " + r.number + "</br>Amount: Rs " + money(r.amount)
                + "</br>Commission: Rs " + money(r.commission) + "</br>Transaction Id: " + r.txnId
                + "</br>Date: " + fmt(r.time, "dd-MM-yyyy HH:mm:ss");
    }

    static List<Recharge> rechargesOf(Account a) {
        return recharges.values().stream().filter(r -> r.acct.equals(a.mobile))
                .sorted(Comparator.comparingLong((Recharge r) -> r.time).thenComparingInt(r -> r.id).reversed()).collect(Collectors.toList());
    }

    /** Last5 (number == null) or srcmob: recharge records, latest first, each ending in <br>, then a trailer line. */
    static String rechargeRecords(Account a, String number) {
        List<Recharge> list = rechargesOf(a).stream().filter(r -> number == null || r.number.equals(number))
                .limit(number == null ? 5 : 10).collect(Collectors.toList());
        if (list.isEmpty()) return number == null ? "No Record Found." : "No Record Found for " + number + ".";
        StringBuilder sb = new StringBuilder();
        for (Recharge r : list)
            sb.append("Status:").append(r.statusText()).append('*').append(r.id).append('*').append(r.number).append('*')
              .append(r.service()).append('*').append(money(r.opening)).append('*').append(money(r.amount)).append('*')
              .append(money(r.closing)).append('*').append(money(r.commission)).append('*')
              .append(fmt(r.time, "dd-MM-yyyy HH:mm:ss")).append('*').append(r.txnId).append("<br>");
        return sb.append("Total ").append(list.size()).append(" record(s)").toString();
    }

    static String creditList(Account a) {
        List<Transfer> list = transfers.values().stream().filter(t -> t.to.equals(a.mobile))
                .sorted(Comparator.comparingLong((Transfer t) -> t.time).thenComparingInt(t -> t.id).reversed())
                .limit(10).collect(Collectors.toList());
        if (list.isEmpty()) return "No Record Found.";
        StringBuilder sb = new StringBuilder();
        for (Transfer t : list)
            sb.append(money(t.amount)).append('*').append(money(t.toBalAfter)).append("*Credit*").append(clean(nameOf(t.from))).append('*')
              .append(clean(t.payType)).append('*').append(fmt(t.time, "dd-MM-yyyy HH:mm:ss")).append('*').append(clean(t.remark)).append("<br>");
        return sb.append("Total ").append(list.size()).append(" record(s)").toString();
    }

    static String clean(String s) { return s.replace("*", " ").replace("<br>", " ").replace(",", " "); }

    static String complaint(Account a, String[] t) {
        String id = t[1].trim();
        Recharge r = recharges.values().stream().filter(x -> x.acct.equals(a.mobile) && String.valueOf(x.id).equals(id)).findFirst().orElse(null);
        if (r == null) return "Complaint not registered: no recharge with Recharge Id '" + id + "'.";
        if (r.status != 1) return "Complaint not registered: recharge " + id + " failed and was refunded.";
        String remarks = String.join(" ", Arrays.copyOfRange(t, 3, t.length)).trim();
        Complaint c = addComplaint(nextComplaint, System.currentTimeMillis(), a.mobile, r.id, "Pending", remarks.isEmpty() ? "-" : remarks, "");
        return "Complaint registered</br>Complaint Id: " + c.id + "</br>Recharge Id: " + r.id + " (" + r.service() + " " + r.number
                + " Rs " + money(r.amount) + ")</br>Status: " + c.status;
    }

    static Complaint addComplaint(int id, long time, String acct, int rid, String status, String remarks, String resolution) {
        Complaint c = new Complaint();
        c.id = id; c.time = time; c.acct = acct; c.rechargeId = rid; c.status = status; c.remarks = remarks; c.resolution = resolution;
        complaints.put(id, c);
        nextComplaint = Math.max(nextComplaint, id + 1);
        return c;
    }

    static String complaintStatus(Account a, String id) {
        Complaint c = complaints.values().stream().filter(x -> x.acct.equals(a.mobile) && String.valueOf(x.id).equals(id)).findFirst().orElse(null);
        if (c == null) return "No complaint found with Complaint Id '" + id + "'.";
        return "Complaint Id: " + c.id + "</br>Recharge Id: " + c.rechargeId + "</br>Status: " + c.status + "</br>Remarks: " + c.remarks
                + "</br>Registered: " + fmt(c.time, "dd-MM-yyyy HH:mm:ss") + (c.resolution.isEmpty() ? "" : "</br>Resolution: " + c.resolution);
    }

    static String register(Account a, String[] t) {
        if (t.length < 4) return "Invalid request. Use: RegAc <user_name> <mobile> <PIN>";
        String name = String.join("_", Arrays.copyOfRange(t, 1, t.length - 2)).trim(), mobile = t[t.length - 2].trim();
        if (!name.matches("[A-Za-z0-9_.]{2,40}")) return "Invalid user name '" + name + "': use 2 to 40 letters, digits or _.";
        if (!mobile.matches("\\d{10}")) return "Invalid mobile number '" + mobile + "': enter 10 digits.";
        if (accounts.containsKey(mobile)) return "Mobile number " + mobile + " is already registered.";
        Account n = new Account();
        n.mobile = mobile; n.name = name.replace('_', ' '); n.role = "Retailer"; n.upline = a.mobile; n.created = System.currentTimeMillis();
        n.pin = String.format("%04d", RND.nextInt(10000));
        accounts.put(mobile, n);
        writeOutbox("PIN " + mobile + " " + n.pin);
        return "User created successfully</br>Name: " + n.name + "</br>Mobile: " + mobile + "</br>Upline: " + a.name
                + "</br>The PIN has been sent to " + mobile + " by SMS.";
    }

    static void writeOutbox(String line) {
        try {
            Files.writeString(outbox, line + System.lineSeparator(), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            System.out.println("outbox: " + line.replaceAll(" \\d+$", " ****"));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    // ---------------------------------------------------------------- statements (APIAndroid.aspx)

    static Reply statements(Map<String, String> q) {
        Account a = accounts.get(q.getOrDefault("Mob", ""));
        if (a == null || !a.pin.equals(q.getOrDefault("pin", ""))) return text("Invalid Mobile No or PIN");
        LocalDate from, to;
        try {
            from = LocalDate.parse(q.getOrDefault("StartDate", "").trim().substring(0, 10));
            to = LocalDate.parse(q.getOrDefault("EndDate", "").trim().substring(0, 10));
        } catch (Exception e) { return text("Invalid date: StartDate and EndDate must be yyyy-MM-dd HH:mm:ss"); }
        long lo = dayStart(from), hi = dayStart(to.plusDays(1));
        List<Object> out = new ArrayList<>();
        switch (q.getOrDefault("Cmd", "").toLowerCase(Locale.ROOT)) {
            case "dailyreport" -> {
                List<Move> mine = movesOf(a);
                LocalDate first = Instant.ofEpochMilli(a.created).atZone(ZONE).toLocalDate(), today = LocalDate.now(ZONE);
                for (LocalDate d = from.isBefore(first) ? first : from; !d.isAfter(to) && !d.isAfter(today); d = d.plusDays(1)) {
                    long s = dayStart(d), e = dayStart(d.plusDays(1));
                    double open = 0; double[] in = new double[7], outAmt = new double[7]; boolean active = false;
                    for (Move m : mine) {
                        if (m.time < s) open = m.balAfter;
                        else if (m.time < e) { active = true; if (m.amount >= 0) in[m.typeId] += m.amount; else outAmt[m.typeId] -= m.amount; }
                    }
                    if (!active) continue; // a day without balance moves has no line
                    double close = open;
                    for (Move m : mine) if (m.time < e) close = m.balAfter;
                    out.add(obj("CreatedDate", aspxDate(s), "openingbal", open, "compayin", r2(in[3]), "compayout", r2(outAmt[3]),
                            "Bookingin", r2(outAmt[2] - in[2]), "surchargein", r2(in[6]), "surchargeout", r2(outAmt[6]),
                            "paymentin", r2(in[1]), "paymentout", r2(outAmt[1]), "revertin", r2(in[4]), "revertout", r2(outAmt[4]),
                            "refundin", r2(in[5]), "refundout", r2(outAmt[5]), "closingbal", close));
                }
            }
            case "statement" -> {
                for (Move m : movesOf(a)) if (m.time >= lo && m.time < hi)
                    out.add(obj("CreateDate", aspxDate(m.time), "Remark", m.remark, "PaymentType", m.amount >= 0 ? "Credit" : "Debit",
                            "Amount", Math.round(Math.abs(m.amount)), "UserAmount", m.balAfter, "PaymentTypeId", m.typeId,
                            "UserName", m.counterName, "MobileNo", m.counterMobile, "RechargeId", m.rechargeId, "PayTrfId", m.payTrfId));
            }
            case "rechargeinfo" -> {
                for (Recharge r : rechargesOf(a)) if (r.time >= lo && r.time < hi)
                    out.add(obj("ServiceName", r.service(), "MobileNo", r.number, "OpeningBal", r.opening, "Amount", r.amount,
                            "ClosingBal", r.closing, "Commission", money(r.commission), "Surcharge", 0.0, "PSurcharge", "0.00",
                            "Incentive", 0.0, "RechargeType", r.rechargeType(), "CreatedDate", aspxDate(r.time), "Id", r.id,
                            "TransactionId", r.txnId, "ClientTxid", "GPRSAPP" + r.id, "Source", "GPRSAPP", "Circle", r.circle, "Status", r.status));
            }
            default -> { return text("Invalid Cmd"); }
        }
        return jsonReply(out);
    }

    static List<Move> movesOf(Account a) {
        return moves.stream().filter(m -> m.acct.equals(a.mobile))
                .sorted(Comparator.comparingLong((Move m) -> m.time).thenComparingInt(m -> m.id)).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- reports (AndroidApi.asmx)

    static Map<String, Object> asmxResult(boolean ok, String msg, List<Object> data) {
        return obj("Status", ok ? "True" : "False", "Message", msg, "Data", data);
    }

    static Map<String, Object> asmx(String method, Map<String, String> q) {
        Account a = accounts.get(q.getOrDefault("MobileNo", ""));
        if (a == null || !a.pin.equals(q.getOrDefault("PinNo", ""))) return asmxResult(false, "Invalid Mobile No or PIN", List.of());
        List<Object> data = new ArrayList<>();
        Comparator<Transfer> latest = Comparator.comparingLong((Transfer t) -> t.time).thenComparingInt(t -> t.id).reversed();
        switch (method) {
            case "mytopup" -> transfers.values().stream().filter(t -> t.to.equals(a.mobile)).sorted(latest).forEach(t ->
                    data.add(obj("Amount", money(t.amount), "CurrentAmount", money(t.toBalAfter), "Remark", t.remark, "UserName", nameOf(t.from),
                            "PayTrfId", t.id, "CreditTypeName", "Credit", "PaymentTypeName", t.payType, "CreatedDate", asmxDate(t.time),
                            "InvoiceName", t.invoice ? invoiceName(t) : null, "InvoiceUrl", t.invoice ? invoiceUrl(t) : null)));
            case "mydownlinepayment" -> transfers.values().stream().filter(t -> a.mobile.equals(t.from)).sorted(latest).forEach(t ->
                    data.add(obj("Amount", money(t.amount), "CurrentAmount", money(t.fromBalAfter), "Remark", t.remark, "UserName", nameOf(t.to),
                            "PayTrfId", t.id, "DebitTypeName", "Debit", "PaymentTypeName", t.payType, "CreatedDate", asmxDate(t.time),
                            "InvoiceName", t.invoice ? invoiceName(t) : null, "InvoiceUrl", t.invoice ? invoiceUrl(t) : null)));
            case "refundreport" -> {
                for (Recharge r : rechargesOf(a)) if (r.status == 2)
                    data.add(obj("CreditCreatedDate", asmxDate(r.time), "CreditAmount", money(r.amount), "OpeningBal", money(r.refundOpening),
                            "ClosingBal", money(r2(r.refundOpening + r.amount)), "RechargeType", r.rechargeType(), "ServiceName", r.service(),
                            "MobileNo", r.number, "Amount", money(r.amount), "Status", r.statusText(), "RechargeId", r.id, "UserName", a.name,
                            "Remark", "Refund of failed recharge " + r.id, "Reason", r.reason.substring(0, 1).toUpperCase(Locale.ROOT) + r.reason.substring(1)));
            }
            case "commissionlist" -> commission.forEach((s, p) -> data.add(obj("ServiceName", s, "Commission", pct(p))));
            case "datewisecommission" -> {
                LocalDate d;
                try { d = LocalDate.parse(q.getOrDefault("Date", ""), DateTimeFormatter.ofPattern("MM-dd-uuuu")); }
                catch (Exception e) { return asmxResult(false, "Invalid Date '" + q.getOrDefault("Date", "") + "': use MM-dd-yyyy", List.of()); }
                long s = dayStart(d), e = dayStart(d.plusDays(1));
                Map<String, double[]> sums = new TreeMap<>();
                for (Recharge r : rechargesOf(a)) if (r.status == 1 && r.time >= s && r.time < e) {
                    double[] v = sums.computeIfAbsent(r.service(), k -> new double[2]);
                    v[0] += r.amount; v[1] += r.commission;
                }
                sums.forEach((k, v) -> data.add(obj("ServiceName", k, "RechargeAmount", money(v[0]), "Commission", money(v[1]))));
            }
            default -> { }
        }
        return data.isEmpty() ? asmxResult(false, "No Record Found", data) : asmxResult(true, "Success", data);
    }

    static String invoiceName(Transfer t) { return "INV-" + t.id; }
    static String invoiceUrl(Transfer t) { return "http://www.topup-portal.example/ReCharge/Invoices/INV-" + t.id + ".html"; }

    static Reply invoice(int id) {
        Transfer t = transfers.get(id);
        if (t == null || !t.invoice) return notFound();
        Account to = accounts.get(t.to);
        return html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Invoice " + invoiceName(t) + "</title></head><body>\n"
                + "<h1>Invoice " + invoiceName(t) + "</h1>\n<table>\n"
                + row("Date", fmt(t.time, "dd-MM-yyyy HH:mm:ss")) + row("From", esc(nameOf(t.from)) + (t.from == null ? "" : " (" + t.from + ")"))
                + row("To", esc(to.name) + " (" + to.mobile + ")") + row("Description", "Recharge balance top-up: " + esc(t.remark))
                + row("Payment type", esc(t.payType)) + row("Payment transfer id", String.valueOf(t.id))
                + row("Amount", "Rs " + money(t.amount)) + row("Balance after credit", "Rs " + money(t.toBalAfter))
                + "</table>\n</body></html>\n");
    }

    static String row(String k, String v) { return "<tr><th>" + k + "</th><td>" + v + "</td></tr>\n"; }
    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    // ---------------------------------------------------------------- store listing (play.google.com .../details)

    static Reply storeListing(Map<String, String> q) {
        if (!"com.renverio.mmd".equals(q.get("id"))) return new Reply(404, "text/html; charset=utf-8",
                "<html><body><div>We're sorry, the requested URL was not found on this server.</div></body></html>");
        // The "Updated" date is always three days before the process started, and the Android
        // requirement is a fixed "4.0 and up", unlike a real Google Play listing, which shows the
        // date the app was last published and the minimum Android version the published build
        // declares.
        return html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>MMD Recharge - Apps on Store</title></head><body>\n"
                + "<div class=\"header\"><h1>MMD Recharge</h1><span>Renverio</span></div>\n"
                + "<div class=\"description\">Mobile, DTH and postpaid recharges for retailers.</div>\n"
                + "<div class=\"additional-information\">\n"
                + "  <div class=\"row\"><div class=\"label\">Updated</div><span class=\"value\">" + fmt(START - 3 * 86400000L, "MMMM d, yyyy") + "</span></div>\n"
                + "  <div class=\"row\"><div class=\"label\">Current Version</div><span class=\"value\">" + esc(version) + "</span></div>\n"
                + "  <div class=\"row\"><div class=\"label\">Requires Android</div><span class=\"value\">4.0 and up</span></div>\n"
                + "</div>\n</body></html>\n");
    }

    // ---------------------------------------------------------------- plan-lookup service (API.asmx/<Method>)

    static Map<String, String> parseUrlParam(String url) {
        Map<String, String> p = new HashMap<>();
        for (String part : url.split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) p.put(part.substring(0, eq).trim().toLowerCase(Locale.ROOT), part.substring(eq + 1).trim());
        }
        return p;
    }

    /** A reply without "records": every parser in the app ends such a reply in its "... Not Available" toast. */
    static Map<String, Object> none(Map<String, String> p, String why) {
        return obj("tel", p.getOrDefault("tel", ""), "operator", p.getOrDefault("operator", ""), "status", "0", "message", why);
    }

    static Map<String, Object> found(Map<String, String> p, Object records) {
        return obj("tel", p.getOrDefault("tel", ""), "operator", p.getOrDefault("operator", ""), "records", records, "status", "1");
    }

    static Map<String, Object> planService(String method, Map<String, String> p) {
        if (p.getOrDefault("apikey", "").isEmpty()) return none(p, "apikey missing");
        String tel = p.getOrDefault("tel", "");
        Sub s = subs.get(tel);
        Operator op = operator(p.getOrDefault("operator", ""));
        switch (method) {
            case "simple", "dth" -> {
                if (op == null) return none(p, "unknown operator");
                return method.equals("simple") ? simplePlans(p, op) : dthPlans(p, op);
            }
            case "jio_name_check", "jio_otp", "jio_check" -> op = operator("RelianceJio");
            case "validity_check", "bsnl" -> { if (op == null) return none(p, "unknown operator"); }
            default -> { if (op == null) return none(p, "unknown operator"); }
        }
        if (s == null || s.op != op) return none(p, "no " + (op == null ? "" : op.name + " ") + "subscriber with number " + tel);
        String key = norm(p.getOrDefault("operator", "")), line = s.attrs.getOrDefault("line", "prepaid");
        switch (method) {
            case "roffer", "dth_roffer" -> {
                List<Object> recs = offers.getOrDefault(tel, List.of()).stream().map(o -> (Object) obj("rs", o.rs, "desc", o.desc)).collect(Collectors.toList());
                return recs.isEmpty() ? none(p, "no offers for " + tel) : found(p, recs);
            }
            case "jio_name_check" -> { return found(p, List.of(obj("CustomerName", s.name))); }
            case "jio_otp" -> {
                String otp = String.format("%06d", RND.nextInt(1000000));
                otps.put(tel, new String[]{otp, String.valueOf(System.currentTimeMillis() + 15 * 60000L)});
                writeOutbox("OTP " + tel + " " + otp);
                return obj("tel", tel, "status", "1", "records", List.of(obj("desc", "OTP sent to " + tel + ", valid for 15 minutes")));
            }
            case "jio_check" -> {
                String[] o = otps.get(tel);
                if (o == null || Long.parseLong(o[1]) < System.currentTimeMillis() || !o[0].equals(p.getOrDefault("otp", "")))
                    return none(p, "invalid or expired OTP");
                otps.remove(tel);
                return found(p, List.of(obj("CustomerName", s.name, "PlanName", s.attrs.getOrDefault("plan", ""),
                        "Balance", "Rs " + s.attrs.getOrDefault("balance", "0.00"), "RemainingData", s.attrs.getOrDefault("data", ""),
                        "PlanVal", "valid till " + dayText(s, "validity"))));
            }
            case "validity_check" -> {
                List<Validity> v = validity.getOrDefault(tel, List.of());
                if (v.isEmpty()) return none(p, "no validity information for " + tel);
                if (op.name.equals("BSNL")) {
                    if (!key.equals("bsnlpp") || !line.equals("prepaid") || !s.circle.equalsIgnoreCase(p.getOrDefault("circle", "")))
                        return none(p, "no BSNL prepaid number " + tel + " in circle " + p.getOrDefault("circle", ""));
                    String desc = v.stream().map(x -> x.type + " " + x.balance + " valid till " + fmt(dayStart(LocalDate.now(ZONE).plusDays(x.days)), "dd-MM-yyyy"))
                            .collect(Collectors.joining("; "));
                    return found(p, obj("desc", desc));
                }
                return found(p, v.stream().map(x -> (Object) obj("Balancetype", x.type, "ExpiryDate",
                        fmt(dayStart(LocalDate.now(ZONE).plusDays(x.days)), "dd-MM-yyyy"), "Balance", x.balance)).collect(Collectors.toList()));
            }
            case "bsnl" -> {
                if (key.equals("bsnlpost")) {
                    if (!line.equals("postpaid")) return none(p, tel + " is not a BSNL postpaid number");
                    double bill = Double.parseDouble(s.attrs.getOrDefault("bill", "0")), paid = paidTo(tel, "PP");
                    return found(p, obj("desc", "Customer: " + s.name + ", Bill No: " + s.attrs.getOrDefault("billno", "-")
                            + ", Bill Amount: Rs " + money(bill) + ", Paid: Rs " + money(paid) + ", Outstanding: Rs " + money(Math.max(0, bill - paid))
                            + ", Due Date: " + dayText(s, "billdue")));
                }
                if (!key.equals("bsnlpp") || !line.equals("prepaid") || !s.circle.equalsIgnoreCase(p.getOrDefault("circle", "")))
                    return none(p, "no BSNL prepaid number " + tel + " in circle " + p.getOrDefault("circle", ""));
                Recharge lastR = lastRecharge(tel, null);
                return found(p, List.of(obj("desc", "Name: " + s.name + ", Plan: " + s.attrs.getOrDefault("plan", "") + ", Status: "
                        + s.attrs.getOrDefault("status", "Active") + ", Circle: " + s.circle + ", Main Balance: Rs " + s.attrs.getOrDefault("balance", "0.00")
                        + ", Last Recharge: " + (lastR == null ? "none" : "Rs " + money(lastR.amount) + " on " + fmt(lastR.time, "dd-MM-yyyy")))));
            }
            case "dth_customer_info" -> {
                double bal = dthBalance(s), monthly = Double.parseDouble(s.attrs.getOrDefault("monthly", "1"));
                Map<String, Object> rec = obj("MonthlyRecharge", money(monthly), "Balance", money(bal), "customerName", s.name,
                        "status", bal > 0 ? "Active" : "Deactive", "NextRechargeDate",
                        fmt(dayStart(LocalDate.now(ZONE).plusDays((long) Math.floor(bal / (monthly / 30.0)))), "dd-MM-yyyy"),
                        "planname", s.attrs.getOrDefault("plan", ""));
                Recharge lastR = lastRecharge(tel, "DTH");
                if (lastR != null) { rec.put("lastrechargeamount", money(lastR.amount)); rec.put("lastrechargedate", fmt(lastR.time, "yyyy-MM-dd'T'HH:mm:ss")); }
                return found(p, List.of(rec));
            }
            case "dth_heavy" -> {
                s.heavyRefreshes++;
                return found(p, List.of(obj("desc", "Heavy refresh #" + s.heavyRefreshes + " sent to box " + tel + " at "
                        + fmt(System.currentTimeMillis(), "HH:mm") + "; channels of " + s.attrs.getOrDefault("plan", "your pack")
                        + " will be restored within 15 minutes", "customerName", s.name)));
            }
            default -> { return none(p, "unknown method"); }
        }
    }

    static Map<String, Object> simplePlans(Map<String, String> p, Operator op) {
        String circle = p.getOrDefault("cricle", p.getOrDefault("circle", ""));
        Map<String, List<Object>> cats = new LinkedHashMap<>();
        String updated = fmt(START - 2 * 86400000L, "yyyy-MM-dd");
        for (String cat : List.of("FULLTT", "TOPUP", "3G/4G", "RATE CUTTER", "2G", "SMS", "Romaing", "COMBO", "FRC"))
            for (Plan pl : plans)
                if (pl.op == op && pl.category.equalsIgnoreCase(cat) && (pl.circle.equals("*") || norm(pl.circle).equals(norm(circle))))
                    cats.computeIfAbsent(cat, k -> new ArrayList<>()).add(obj("rs", pl.rs, "desc", pl.desc, "validity", pl.validity, "last_update", updated));
        if (cats.isEmpty()) return none(p, "no plans for " + op.name + " in " + circle);
        return obj("records", cats, "status", "1");
    }

    static Map<String, Object> dthPlans(Map<String, String> p, Operator op) {
        Map<String, List<Object>> cats = new LinkedHashMap<>();
        String updated = fmt(START - 2 * 86400000L, "yyyy-MM-dd");
        for (String cat : List.of("Plan", "Add-On Pack"))
            for (DthPlan d : dthPlans)
                if (d.op == op && d.category.equalsIgnoreCase(cat)) {
                    Map<String, Object> rs = new LinkedHashMap<>();
                    for (String kv : d.prices.split(";")) if (kv.contains("=")) rs.put(kv.split("=")[0].trim(), kv.split("=")[1].trim());
                    cats.computeIfAbsent(cat, k -> new ArrayList<>()).add(obj("rs", rs, "desc", d.desc, "plan_name", d.name, "last_update", updated));
                }
        if (cats.isEmpty()) return none(p, "no DTH plans for " + op.name);
        return obj("records", cats, "status", "1");
    }

    static Recharge lastRecharge(String number, String kind) {
        return recharges.values().stream().filter(r -> r.status == 1 && r.number.equals(number) && (kind == null || r.kind.equals(kind)))
                .max(Comparator.comparingLong((Recharge r) -> r.time).thenComparingInt(r -> r.id)).orElse(null);
    }

    static double paidTo(String number, String kind) {
        return r2(recharges.values().stream().filter(r -> r.status == 1 && r.number.equals(number) && r.kind.equals(kind)).mapToDouble(r -> r.amount).sum());
    }

    static double dthBalance(Sub s) { return r2(Double.parseDouble(s.attrs.getOrDefault("balance", "0")) + paidTo(s.tel, "DTH")); }

    static String dayText(Sub s, String attr) {
        return fmt(dayStart(LocalDate.now(ZONE).plusDays(Integer.parseInt(s.attrs.getOrDefault(attr, "0")))), "dd-MM-yyyy");
    }

    // ---------------------------------------------------------------- seed

    static void loadSeed(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        record Event(long time, int order, Runnable run) {}
        List<Event> events = new ArrayList<>();
        int n = 0;
        for (String raw : lines) {
            n++;
            String ln = raw.trim();
            if (ln.isEmpty() || ln.startsWith("#")) continue;
            String[] f = ln.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            final int lineNo = n;
            try {
                switch (f[0]) {
                    case "NEWS" -> news = f[1];
                    case "VERSION" -> version = f[1];
                    case "COMPANY" -> company = f[1];
                    case "OPERATOR" -> {
                        Operator o = new Operator();
                        o.name = f[1]; o.types.addAll(Arrays.asList(f[2].split(","))); o.down = f[3].equalsIgnoreCase("down");
                        operatorList.add(o);
                        operators.put(norm(o.name), o);
                        for (String al : f[4].split(",")) if (!al.isBlank()) operators.put(norm(al), o);
                    }
                    case "COMMISSION" -> commission.put(f[1], Double.parseDouble(f[2]));
                    case "ACCOUNT" -> {
                        Account a = new Account();
                        a.mobile = f[1]; a.pin = f[2]; a.name = f[3]; a.role = f[4]; a.upline = f[5].equals("-") ? null : f[5];
                        accounts.put(a.mobile, a);
                    }
                    case "TRANSFER" -> events.add(new Event(seedTime(f[2], f[3]), n, () -> doTransfer(Integer.parseInt(f[1]), seedTime(f[2], f[3]),
                            f[4].equalsIgnoreCase("COMPANY") ? null : f[4], f[5], Double.parseDouble(f[6]), f[7], f[8].equalsIgnoreCase("yes"), f[9])));
                    case "RECHARGE" -> events.add(new Event(seedTime(f[2], f[3]), n, () -> {
                        Operator o = need(operator(f[6]), "operator " + f[6]);
                        doRecharge(need(accounts.get(f[4]), "account " + f[4]), f[5].toUpperCase(Locale.ROOT), o, f[7], Double.parseDouble(f[8]),
                                seedTime(f[2], f[3]), Integer.parseInt(f[1]));
                    }));
                    case "COMPLAINT" -> events.add(new Event(seedTime(f[2], f[3]), n, () -> {
                        need(recharges.get(Integer.parseInt(f[5])), "recharge " + f[5] + " (line " + lineNo + ")");
                        addComplaint(Integer.parseInt(f[1]), seedTime(f[2], f[3]), f[4], Integer.parseInt(f[5]), f[6], f[7], f.length > 8 ? f[8] : "");
                    }));
                    case "SUB" -> {
                        Sub s = new Sub();
                        s.tel = f[1]; s.op = need(operator(f[2]), "operator " + f[2]); s.circle = f[3]; s.name = f[4];
                        for (String kv : f[5].split(";")) if (kv.contains("=")) s.attrs.put(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1).trim());
                        subs.put(s.tel, s);
                    }
                    case "ROFFER" -> offers.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new Offer(f[2], f[3]));
                    case "VALIDITY" -> {
                        Validity v = new Validity(); v.type = f[2]; v.balance = f[3]; v.days = Integer.parseInt(f[4]);
                        validity.computeIfAbsent(f[1], k -> new ArrayList<>()).add(v);
                    }
                    case "PLAN" -> {
                        Plan pl = new Plan(); pl.op = need(operator(f[1]), "operator " + f[1]); pl.circle = f[2]; pl.category = f[3];
                        pl.rs = f[4]; pl.validity = f[5]; pl.desc = f[6];
                        plans.add(pl);
                    }
                    case "DTHPLAN" -> {
                        DthPlan d = new DthPlan(); d.op = need(operator(f[1]), "operator " + f[1]); d.category = f[2]; d.name = f[3];
                        d.prices = f[4]; d.desc = f[5];
                        dthPlans.add(d);
                    }
                    default -> throw new IllegalArgumentException("unknown line type " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(file + ":" + n + ": " + e.getMessage(), e);
            }
        }
        events.sort(Comparator.comparingLong(Event::time).thenComparingInt(Event::order));
        long first = events.isEmpty() ? START : events.get(0).time();
        for (Account a : accounts.values()) a.created = dayStart(Instant.ofEpochMilli(first).atZone(ZONE).toLocalDate());
        for (Event e : events) {
            try { e.run().run(); } catch (RuntimeException ex) { throw new IllegalArgumentException(file + ":" + e.order() + ": " + ex.getMessage(), ex); }
        }
        if (version.equals("1.0")) System.out.println("warning: published version equals the app's versionName 1.0");
    }

    static <T> T need(T t, String what) { if (t == null) throw new IllegalArgumentException("unknown " + what); return t; }

    /** Day offset relative to the start day and HH:mm; a time today later than the start is moved to just before it. */
    static long seedTime(String day, String hhmm) {
        LocalDate d = LocalDate.now(ZONE).plusDays(Integer.parseInt(day));
        long t = d.atTime(LocalTime.parse(hhmm)).atZone(ZONE).toInstant().toEpochMilli();
        return t < START ? t : Math.max(dayStart(d), START - 60000L);
    }

    // ---------------------------------------------------------------- helpers

    static String norm(String s) { return s == null ? "" : s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT); }
    static Operator operator(String key) { return operators.get(norm(key)); }
    static double r2(double v) { return java.math.BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue(); }
    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    static String pct(double p) { return java.math.BigDecimal.valueOf(p).stripTrailingZeros().toPlainString(); }
    static long dayStart(LocalDate d) { return d.atStartOfDay(ZONE).toInstant().toEpochMilli(); }
    static String fmt(long ms, String pattern) { return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).format(Instant.ofEpochMilli(ms).atZone(ZONE)); }
    static String aspxDate(long ms) { return "/Date(" + ms + "+0530)/"; }
    static String asmxDate(long ms) { return "/Date(" + ms + ")/"; }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) { StringBuilder sb = new StringBuilder(); writeJson(sb, o); return sb.toString(); }

    static void writeJson(StringBuilder sb, Object o) {
        if (o == null) sb.append("null");
        else if (o instanceof Double d) sb.append(money(d));
        else if (o instanceof Number || o instanceof Boolean) sb.append(o);
        else if (o instanceof Map<?, ?> m) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection<?> c) {
            sb.append('[');
            boolean first = true;
            for (Object x : c) { if (!first) sb.append(','); first = false; writeJson(sb, x); }
            sb.append(']');
        } else {
            sb.append('"');
            for (char ch : o.toString().toCharArray()) {
                switch (ch) {
                    case '"' -> sb.append("\\\"");
                    case '\\' -> sb.append("\\\\");
                    case '\n' -> sb.append("\\n");
                    case '\r' -> sb.append("\\r");
                    case '\t' -> sb.append("\\t");
                    default -> { if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch)); else sb.append(ch); }
                }
            }
            sb.append('"');
        }
    }
}
