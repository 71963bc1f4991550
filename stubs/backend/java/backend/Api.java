/*
 * Stands in for the app's REST backend, which can't be had: the endpoints under /api/v1/ and their
 * in-memory data (users, tokens, OTPs, addresses, KYC, bookings, notifications), seeded from
 * backend/seed.json on the class path.
 *
 * Booking statuses: the app creates a booking as "Booking Requested". The stand-in plays the
 * vendor on reads: each GET book/{id}/ moves a booking one vendor step, Requested -> "Booking
 * Accepted" (start-ride OTP and delivery person set) -> "Vehicle Assigned" (ride started, initial
 * km reading set), and "Request Finish Ride" -> "Final Details Submitted" (final bill computed).
 * The customer's steps come from PUT book/{id}/: "Ride Extended", "Customer Cancelled" (only while
 * Requested/Accepted), "Request Finish Ride" (multipart with meter photo), "Booking Completed"
 * (after Final Details Submitted, bill paid or nothing due, otp_end_ride must match).
 * Uploaded KYC documents are taken as verified at once.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import backend.BackendServer.HttpError;
import backend.BackendServer.Req;

/** The endpoints and the in-memory store behind them. Callers serialise access. */
class Api {

    static final List<String> CLOSED = Arrays.asList("Customer Cancelled", "Booking Cancelled", "Booking Completed");
    static final String DATE = "yyyy-MM-dd HH:mm:ss";
    static final List<String> USER_ENDPOINTS = Arrays.asList("profile", "change_password", "address", "kyc", "kyc_verification",
            "bike_availability", "get_price_details", "book", "get_payment_summary", "final_payment", "payment_options", "app_wallet",
            "battery_replacement", "rate_and_review", "notifications_backup");

    /** A reply: HTTP code and JSON body. */
    static class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    /** A customer account. */
    static class User {
        int id;
        String password;
        JsonObject details;
        double wallet;
        List<JsonObject> addresses = new ArrayList<>();
        JsonObject kyc = new JsonObject();
        List<JsonObject> notifications = new ArrayList<>();
    }

    /** A booking with what the bill needs beside the MyRideItem JSON. */
    static class Booking {
        int id;
        User user;
        JsonObject bike;
        JsonObject slab;
        long start;
        long end;
        long finishRequested;
        JsonObject item;
    }

    private final JsonObject mSeed;
    private final JsonObject mConfig;
    private final List<User> mUsers = new ArrayList<>();
    private final Map<String, User> mTokens = new HashMap<>();
    private final Map<Integer, String[]> mOtps = new HashMap<>();
    private final Map<Integer, Booking> mBookings = new LinkedHashMap<>();
    /** Requests for service where no station is near, as sent (location, latitude, longitude). */
    private final List<JsonObject> mServiceRequests = new ArrayList<>();
    private final JsonArray mPlaces;
    private final Random mRandom = new Random();
    private int mNextId = 1000;

    Api() {
        InputStream in = Api.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("backend/seed.json not on the class path");
        }
        mSeed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        mConfig = mSeed.getAsJsonObject("config");
        mPlaces = mSeed.getAsJsonArray("google_address");
        for (JsonElement e : mSeed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.password = str(o, "password");
            u.wallet = o.get("wallet").getAsDouble();
            u.details = o.getAsJsonObject("user_details");
            u.details.addProperty("user_id", String.valueOf(u.id));
            for (JsonElement a : o.getAsJsonArray("addresses")) {
                u.addresses.add(a.getAsJsonObject());
            }
            if (o.has("kyc")) {
                u.kyc = o.getAsJsonObject("kyc");
            }
            mUsers.add(u);
        }
        // Bikes carry their vendor as an id in the seed; the app wants the vendor object.
        for (JsonElement e : mSeed.getAsJsonArray("bikes")) {
            JsonObject general = e.getAsJsonObject().getAsJsonObject("general");
            general.add("vendor", vendor(str(general, "vendor")));
        }
    }

    Reply handle(Req r) {
        String p = r.path;
        if (p.startsWith("/rest-auth/password/reset")) {
            only(r, "POST");
            return ok(obj("detail", "Password reset e-mail has been sent."));
        }
        if (!p.startsWith("/api/v1/")) {
            throw new HttpError(404, "Not found.");
        }
        p = p.substring(8);
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        String[] seg = p.split("/");
        String ep = seg[0];
        String id = seg.length > 1 ? seg[1] : null;
        switch (ep) {
            // ---- no token ----
            case "login": only(r, "POST"); return ok(login(r));
            case "guest_login": only(r, "GET"); return ok(guestLogin());
            case "is_exists": only(r, "POST"); return ok(isExists(r));
            case "generate": only(r, "POST"); return ok(generateOtp(r));
            case "validate": only(r, "POST"); return ok(validateOtp(r));
            case "generate_otp": only(r, "POST"); return ok(forgotGenerate(r));
            case "validate_number": only(r, "POST"); return ok(forgotValidate(r));
            case "is_phone_number_exists":
                only(r, "POST");
                return ok(obj("is_phone_number_exists", byPhone(r.s("phone_number")) != null));
            case "validate_booking": only(r, "POST"); return ok(validateBooking(r));
            case "city_visit_count": return ok(cities(r, id));
            case "google_address": return ok(places(r));
            // ---- token: guest or user ----
            case "pickup_points": reader(r); return ok(pickupPoints(r));
            case "pickup_stations_address": reader(r); return ok(stationAddresses(r, id));
            case "battery_point": reader(r); return ok(batteryPoints(r, id));
            case "bike": reader(r); return ok(id == null ? bikeList(r) : bike(id));
            case "faq": reader(r); return ok(mSeed.get("faq"));
            case "about_us": reader(r); return ok(mSeed.get("about_us"));
            case "cancel_reasons": reader(r); return ok(mSeed.get("cancel_reasons"));
            case "booking_configurations":
                reader(r);
                return ok(obj("cancellation_charges", mConfig.get("cancellation_charges").getAsDouble()));
            case "coupons":
                reader(r);
                return r.method.equals("GET") ? ok(mSeed.get("coupons")) : ok(couponValid(r));
            case "service_request":
                reader(r);
                only(r, "POST");
                return ok(serviceRequest(r));
            case "support":
                reader(r);
                only(r, "POST");
                return ok(obj("detail", "Your message has been sent to our support team."));
            default:
                if (!USER_ENDPOINTS.contains(ep)) {
                    throw new HttpError(404, "Not found.");
                }
                break;
        }
        // ---- token of a signed-in user ----
        User u = user(r);
        switch (ep) {
            case "profile": return ok(profile(r, u));
            case "change_password": only(r, "POST"); return ok(changePassword(r, u));
            case "address": return ok(address(r, u, id));
            case "kyc": return ok(kyc(r, u));
            case "kyc_verification": only(r, "POST"); return ok(kycVerification(r, u));
            case "bike_availability":
                only(r, "POST");
                return ok(obj("booking_allowed", available(r.s("bike_id"), date(r.s("start_date")), date(r.s("end_date")), null)));
            case "get_price_details": only(r, "POST"); return ok(priceDetails(r.body, u, true));
            case "book":
                if (id == null) {
                    return r.method.equals("POST") ? new Reply(201, createBooking(r, u)) : ok(myRides(u));
                }
                return ok(r.method.equals("PUT") ? updateBooking(r, booking(u, id)) : readBooking(booking(u, id)));
            case "get_payment_summary": only(r, "POST"); return ok(paymentSummary(r, u));
            case "final_payment": only(r, "POST"); return ok(finalPayment(r, u));
            case "payment_options": only(r, "GET"); return ok(paymentOptions(u));
            case "app_wallet":
                only(r, "GET");
                JsonObject w = obj("current_balance", money(u.wallet));
                w.addProperty("is_kyc_verified", kycVerified(u));
                return ok(w);
            case "battery_replacement": only(r, "POST"); return ok(batteryReplacement(r, u));
            case "rate_and_review":
                only(r, "POST");
                booking(u, r.s("booking")).item.addProperty("rating", r.s("rate_booking_experience"));
                return ok(obj("detail", "Thank you for your feedback."));
            case "notifications_backup":
                if (r.method.equals("DELETE")) {
                    u.notifications.clear();
                    return ok(obj("detail", "Notifications deleted."));
                }
                JsonArray list = new JsonArray();
                for (int i = u.notifications.size() - 1; i >= 0; i--) {
                    list.add(u.notifications.get(i));
                }
                return ok(list);
            default:
                throw new HttpError(404, "Not found.");
        }
    }

    // ------------------------------------------------------------------ auth

    private JsonObject login(Req r) {
        User u = byPhone(r.s("username"));
        if (u == null || !u.password.equals(r.s("password"))) {
            throw new HttpError(400, "Unable to log in with provided credentials.");
        }
        return session(u);
    }

    private JsonObject guestLogin() {
        String token = "guest" + Long.toHexString(mRandom.nextLong());
        mTokens.put(token, null);
        JsonObject o = support();
        o.addProperty("token", token);
        return o;
    }

    /** Social login: a known social id (or e-mail) logs in, otherwise the app goes to sign-up. */
    private JsonObject isExists(Req r) {
        String social = r.s("social_id");
        String email = r.s("email");
        for (User u : mUsers) {
            boolean sameSocial = !social.isEmpty() && social.equals(str(u.details, "social_id"));
            boolean sameEmail = !email.isEmpty() && email.equalsIgnoreCase(str(u.details, "email"));
            if (sameSocial || sameEmail) {
                if (!social.isEmpty()) {
                    u.details.addProperty("social_id", social);
                }
                return session(u);
            }
        }
        JsonObject o = obj("status", 200);
        o.addProperty("is_first_time_login", true);
        o.addProperty("social_id", social);
        o.addProperty("email", email);
        o.addProperty("login_type", (int) num(r.s("login_type")));
        return o;
    }

    private JsonObject generateOtp(Req r) {
        String phone = r.s("phone_number");
        if (phone.isEmpty()) {
            throw new HttpError(400, "Phone number is required.");
        }
        if (byPhone(phone) != null && !r.s("email").isEmpty()) {
            throw new HttpError(400, "An account with this phone number already exists. Please log in.");
        }
        int pk = newOtp(phone);
        JsonObject o = obj("pk", pk);
        o.addProperty("otp", mOtps.get(pk)[1]);
        o.addProperty("phone_number", phone);
        return o;
    }

    /** Checks the sign-up OTP, creates the account and logs it in. */
    private JsonObject validateOtp(Req r) {
        String phone = checkOtp(r.s("pk"), r.s("otp"));
        User u = byPhone(phone);
        if (u == null) {
            u = new User();
            u.id = mUsers.size() + 1;
            u.password = r.s("password");
            u.details = new JsonObject();
            u.details.addProperty("user_id", String.valueOf(u.id));
            u.details.addProperty("name", r.s("name"));
            u.details.addProperty("email", r.s("email"));
            u.details.addProperty("phone_number", phone);
            u.details.addProperty("dob", "");
            u.details.addProperty("gender", "");
            u.details.addProperty("profile_pic", "");
            u.details.addProperty("social_id", r.s("social_id"));
            mUsers.add(u);
            System.out.println("[backend] account " + u.id + " created for " + phone + ", login type " + r.s("login_type") + ", social id " + r.s("social_id"));
        }
        return session(u);
    }

    private JsonObject forgotGenerate(Req r) {
        String phone = r.s("phone_number");
        if (byPhone(phone) == null) {
            throw new HttpError(404, "No account is registered with this phone number.");
        }
        int pk = newOtp(phone);
        JsonObject o = obj("pk", String.valueOf(pk));
        o.addProperty("otp", mOtps.get(pk)[1]);
        o.addProperty("detail", "OTP sent to " + phone);
        return o;
    }

    /** Checks the forgot-password OTP and resets the password to a new one, printed by the server. */
    private JsonObject forgotValidate(Req r) {
        User u = byPhone(checkOtp(r.s("pk"), r.s("otp")));
        u.password = String.format("%06d", mRandom.nextInt(1000000));
        System.out.println("[backend] new password for " + str(u.details, "phone_number") + ": " + u.password);
        JsonObject o = obj("status", 200);
        o.addProperty("detail", "A new password has been sent to your phone number.");
        return o;
    }

    private JsonObject validateBooking(Req r) {
        checkOtp(r.s("pk"), r.s("otp"));
        Booking b = mBookings.get((int) num(r.s("booking_id")));
        if (b != null) {
            b.item.addProperty("is_vendor_otp_verified", true);
        }
        JsonObject o = obj("detail", "OTP verified.");
        o.addProperty("otp_verified", true);
        return o;
    }

    private JsonObject changePassword(Req r, User u) {
        if (!u.password.equals(r.s("existing_password"))) {
            throw new HttpError(400, "Your existing password is incorrect.");
        }
        if (r.s("new_password").isEmpty()) {
            throw new HttpError(400, "New password may not be blank.");
        }
        u.password = r.s("new_password");
        return obj("detail", "Your password has been changed successfully.");
    }

    private int newOtp(String phone) {
        int pk = ++mNextId;
        String otp = String.format("%04d", mRandom.nextInt(10000));
        mOtps.put(pk, new String[]{phone, otp});
        System.out.println("[backend] OTP for " + phone + ": " + otp);
        return pk;
    }

    private String checkOtp(String pk, String otp) {
        String[] rec = mOtps.get((int) num(pk));
        if (rec == null || !rec[1].equals(otp)) {
            throw new HttpError(400, "Invalid OTP. Please try again.");
        }
        mOtps.remove((int) num(pk));
        return rec[0];
    }

    private JsonObject session(User u) {
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        mTokens.put(token, u);
        JsonObject o = support();
        o.addProperty("status", 200);
        o.addProperty("token", token);
        o.addProperty("user_id", u.id);
        o.addProperty("is_first_time_login", false);
        o.addProperty("is_profile_created", true);
        o.addProperty("phone_number", str(u.details, "phone_number"));
        o.addProperty("email", str(u.details, "email"));
        o.addProperty("app_type", "Customer");
        o.addProperty("last_login", now());
        o.add("user_details", details(u));
        return o;
    }

    private JsonObject support() {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"customer_support", "ambulance_number", "customer_support_email", "call_center_number", "support_email"}) {
            o.add(k, mConfig.get(k));
        }
        return o;
    }

    private void reader(Req r) {
        if (r.token == null || r.token.isEmpty()) {
            throw new HttpError(401, "Authentication credentials were not provided.");
        }
        if (!mTokens.containsKey(r.token)) {
            throw new HttpError(401, "Invalid token.");
        }
    }

    private User user(Req r) {
        reader(r);
        User u = mTokens.get(r.token);
        if (u == null) {
            throw new HttpError(401, "Please log in to continue.");
        }
        return u;
    }

    private User byPhone(String phone) {
        for (User u : mUsers) {
            if (!phone.isEmpty() && phone.equals(str(u.details, "phone_number"))) {
                return u;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ profile, address, KYC

    private JsonObject details(User u) {
        JsonObject d = u.details.deepCopy();
        d.addProperty("is_kyc_verified", kycVerified(u));
        JsonArray a = new JsonArray();
        u.addresses.forEach(a::add);
        d.add("address_details", a);
        return d;
    }

    private JsonObject profile(Req r, User u) {
        if (!r.method.equals("GET")) {
            JsonElement in = r.body.get("user_details");
            if (in != null && in.isJsonObject()) {
                for (String k : new String[]{"name", "email", "dob", "gender"}) {
                    if (in.getAsJsonObject().has(k)) {
                        u.details.addProperty(k, str(in.getAsJsonObject(), k));
                    }
                }
            }
            if (r.files.containsKey("profile_pic")) {
                u.details.addProperty("profile_pic", r.saveFile("profile", r.files.get("profile_pic")));
            }
        }
        return obj("user_details", details(u));
    }

    private JsonObject address(Req r, User u, String id) {
        JsonObject found = null;
        if ((id == null) != (r.method.equals("GET") || r.method.equals("POST"))) {
            throw new HttpError(405, "Method \"" + r.method + "\" not allowed.");
        }
        if (id != null) {
            for (JsonObject a : u.addresses) {
                if (str(a, "address_id").equals(id)) {
                    found = a;
                }
            }
            if (found == null) {
                throw new HttpError(404, "Address not found.");
            }
        }
        switch (r.method) {
            case "DELETE":
                u.addresses.remove(found);
                return obj("detail", "Address deleted.");
            case "POST":
            case "PUT":
                JsonElement in = r.body.get("address_details");
                if (in == null || !in.isJsonObject()) {
                    throw new HttpError(400, "address_details is required.");
                }
                JsonObject a = in.getAsJsonObject().deepCopy();
                if (str(a, "address").isEmpty()) {
                    throw new HttpError(400, "Address may not be blank.");
                }
                if (found != null) {
                    a.add("address_id", found.get("address_id"));
                    u.addresses.set(u.addresses.indexOf(found), a);
                } else {
                    a.addProperty("address_id", ++mNextId);
                    u.addresses.add(a);
                }
                break;
            default:
                break;
        }
        JsonArray list = new JsonArray();
        u.addresses.forEach(list::add);
        return obj("address_details", list);
    }

    private static final String[][] KYC_DOCS = {
            {"driving_licence", "Driving Licence", "driving_front_document", "drive_back_document"},
            {"aadhaar_card", "Aadhaar Card", "aadhaar_card_front_document", "aadhaar_card_back_document"},
            {"government_id", "Government ID", "gove_front_document", "gove_back_document"},
            {"other", "Other", "other_front_document", "other_back_document"}};

    /** GET returns the user's four documents; POST upserts them from JSON parts and image files. */
    private JsonObject kyc(Req r, User u) {
        if (r.method.equals("POST") || r.method.equals("PUT")) {
            if (r.body.has("is_driving_licence")) {
                u.kyc.addProperty("is_driving_licence", r.body.get("is_driving_licence").getAsJsonPrimitive().getAsString().equals("true"));
            }
            for (String[] doc : KYC_DOCS) {
                JsonElement in = r.body.get(doc[0]);
                boolean files = r.files.containsKey(doc[2]) || r.files.containsKey(doc[3]);
                if ((in == null || !in.isJsonObject()) && !files) {
                    continue;
                }
                JsonObject d = u.kyc.has(doc[0]) && u.kyc.get(doc[0]).isJsonObject()
                        ? u.kyc.getAsJsonObject(doc[0]) : obj("id", String.valueOf(++mNextId));
                if (!d.has("title")) {
                    d.addProperty("title", doc[1]);
                }
                if (in != null && in.isJsonObject()) {
                    d.addProperty("document_number", str(in.getAsJsonObject(), "document_number"));
                    if (!str(in.getAsJsonObject(), "title").isEmpty()) {
                        d.addProperty("title", str(in.getAsJsonObject(), "title"));
                    }
                }
                if (r.files.containsKey(doc[2])) {
                    d.addProperty("front_document", r.saveFile("kyc", r.files.get(doc[2])));
                }
                if (r.files.containsKey(doc[3])) {
                    d.addProperty("back_document", r.saveFile("kyc", r.files.get(doc[3])));
                }
                d.addProperty("is_document_verified", true);
                u.kyc.add(doc[0], d);
            }
        }
        JsonObject out = u.kyc.deepCopy();
        if (!out.has("is_driving_licence")) {
            out.addProperty("is_driving_licence", false);
        }
        return out;
    }

    private boolean kycVerified(User u) {
        for (String[] doc : KYC_DOCS) {
            if (u.kyc.has(doc[0]) && !str(u.kyc.getAsJsonObject(doc[0]), "document_number").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private JsonObject kycVerification(Req r, User u) {
        boolean busy = false;
        for (Booking b : mBookings.values()) {
            busy |= b.user == u && !CLOSED.contains(str(b.item, "booking_status"));
        }
        JsonObject o = obj("is_kyc_verified", kycVerified(u));
        o.addProperty("is_booking_allowed", !busy);
        o.addProperty("is_driving_licence", u.kyc.has("is_driving_licence") && u.kyc.get("is_driving_licence").getAsBoolean()
                && u.kyc.has("driving_licence"));
        return o;
    }

    /** Keeps a request for service at a place with no station near; the reply is the kept request. */
    private JsonObject serviceRequest(Req r) {
        JsonObject o = r.body.deepCopy();
        o.addProperty("id", String.valueOf(++mNextId));
        o.addProperty("date_created", now());
        o.addProperty("detail", "Your service request has been received.");
        mServiceRequests.add(o);
        System.out.println("[backend] service request " + o.get("id").getAsString() + " kept: " + o);
        return o;
    }

    // ------------------------------------------------------------------ places, stations, bikes

    private JsonArray cities(Req r, String id) {
        JsonArray cities = mSeed.getAsJsonArray("cities");
        if (id != null) {
            only(r, "PUT");
            JsonObject c = find(cities, "city_id", id);
            c.addProperty("visit_count", c.get("visit_count").getAsInt() + 1);
        }
        return cities;
    }

    private JsonArray places(Req r) {
        if (r.method.equals("POST")) {
            JsonObject p = new JsonObject();
            for (String k : new String[]{"location", "sub_address", "latitude", "longitude"}) {
                p.addProperty(k, r.s(k));
            }
            p.addProperty("id", ++mNextId);
            mPlaces.add(p);
            return mPlaces;
        }
        String q = r.q("location").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : mPlaces) {
            String text = (str(e.getAsJsonObject(), "location") + " " + str(e.getAsJsonObject(), "sub_address")).toLowerCase(Locale.ROOT);
            if (text.contains(q)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Within this many km of the asked point a station or battery point counts as near. */
    static final double NEAR_KM = 50;

    /** Stations and battery points (flagged is_battery_point) near the asked point, nearest first. */
    private JsonArray pickupPoints(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mSeed.getAsJsonArray("stations")) {
            list.add(e.getAsJsonObject());
        }
        for (JsonElement e : mSeed.getAsJsonArray("battery_points")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("title", str(b, "name"));
            b.addProperty("is_battery_point", true);
            b.addProperty("is_station_available", true);
            list.add(b);
        }
        if (!r.q("latitude").isEmpty() && !r.q("longitude").isEmpty()) {
            double la = num(r.q("latitude"));
            double lo = num(r.q("longitude"));
            list.removeIf(o -> km(la, lo, num(str(o, "latitude")), num(str(o, "longitude"))) > NEAR_KM);
        }
        return nearest(list, r.q("latitude"), r.q("longitude"));
    }

    private JsonElement stationAddresses(Req r, String id) {
        if (id != null) {
            return find(mSeed.getAsJsonArray("stations"), "station_id", id);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : mSeed.getAsJsonArray("stations")) {
            if (r.q("vendor_id").isEmpty() || r.q("vendor_id").equals(str(e.getAsJsonObject(), "vendor"))) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonElement batteryPoints(Req r, String id) {
        JsonArray all = mSeed.getAsJsonArray("battery_points");
        if (id != null) {
            return find(all, "id", id);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all) {
            if (r.q("vendor_id").isEmpty() || r.q("vendor_id").equals(str(e.getAsJsonObject(), "vendor"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return nearest(list, r.q("latitude"), r.q("longitude"));
    }

    private static JsonArray nearest(List<JsonObject> list, String lat, String lng) {
        if (!lat.isEmpty() && !lng.isEmpty()) {
            double la = num(lat);
            double lo = num(lng);
            list.sort(Comparator.comparingDouble(o -> km(la, lo, num(str(o, "latitude")), num(str(o, "longitude")))));
        }
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Bikes of vendor_id of the asked licence type (and of one of the comma-separated makers in
     * `manufacturer`, when given) that are free on `date`, optionally sorted.
     */
    private JsonArray bikeList(Req r) {
        String date = r.q("date");
        long from = 0;
        long to = 0;
        if (!date.isEmpty()) {
            from = date.length() <= 10 ? date(date + " 00:00:00") : date(date);
            to = date.length() <= 10 ? from + 24 * 3600_000L : from + 1;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mSeed.getAsJsonArray("bikes")) {
            JsonObject g = e.getAsJsonObject().getAsJsonObject("general");
            if (!r.q("vendor_id").isEmpty() && !r.q("vendor_id").equals(str(g.getAsJsonObject("vendor"), "id"))) {
                continue;
            }
            if (!r.q("vehical_type").isEmpty() && !r.q("vehical_type").equalsIgnoreCase(str(g, "vehicle_type"))) {
                continue;
            }
            if (!r.q("manufacturer").isEmpty() && !Arrays.asList(r.q("manufacturer").toLowerCase(Locale.ROOT).split(","))
                    .contains(str(g, "manufacturer").toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (date.isEmpty() || available(str(g, "id"), from, to, null)) {
                list.add(e.getAsJsonObject());
            }
        }
        String byPrice = r.q("sort_by_price");
        String byKm = r.q("sort_by_km");
        if (!byPrice.isEmpty() || !byKm.isEmpty()) {
            Comparator<JsonObject> c = Comparator.comparingDouble(b -> firstSlab(b, !byPrice.isEmpty()));
            list.sort(byPrice.equals("high_to_low") || byKm.equals("high_to_low") ? c.reversed() : c);
        }
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Lowest slab amount (price) or its free km ("Unlimited" counts as most). */
    private static double firstSlab(JsonObject bike, boolean price) {
        double best = Double.MAX_VALUE;
        double km = 0;
        for (JsonElement e : bike.getAsJsonArray("payment_slab")) {
            double amount = num(str(e.getAsJsonObject(), "amount"));
            if (amount < best) {
                best = amount;
                String offer = str(e.getAsJsonObject(), "offer");
                km = offer.equalsIgnoreCase("unlimited") ? 1e9 : num(offer);
            }
        }
        return price ? best : km;
    }

    private JsonObject bike(String id) {
        return find(mSeed.getAsJsonArray("bikes"), "general.id", id);
    }

    private JsonObject vendor(String id) {
        return find(mSeed.getAsJsonArray("vendors"), "id", id).deepCopy();
    }

    /** True if no open booking (other than `except`) of the bike overlaps [from, to). */
    private boolean available(String bikeId, long from, long to, Booking except) {
        for (Booking b : mBookings.values()) {
            if (b != except && str(b.bike.getAsJsonObject("general"), "id").equals(bikeId)
                    && !CLOSED.contains(str(b.item, "booking_status")) && b.start < to && from < b.end) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ prices, coupons, payment

    private JsonObject slab(JsonObject bike, String slabId) {
        for (JsonElement e : bike.getAsJsonArray("payment_slab")) {
            if (str(e.getAsJsonObject(), "id").equals(slabId)) {
                return e.getAsJsonObject();
            }
        }
        if (slabId.isEmpty() && bike.getAsJsonArray("payment_slab").size() > 0) {
            return bike.getAsJsonArray("payment_slab").get(0).getAsJsonObject();
        }
        throw new HttpError(400, "Invalid plan for this vehicle.");
    }

    /** Slab price for a duration: whole slab periods, at least one. */
    private static double slabPrice(JsonObject slab, long millis) {
        int minutes = Math.max(1, slab.get("minutes").getAsInt());
        long periods = Math.max(1, (long) Math.ceil(millis / 60000.0 / minutes));
        return periods * num(str(slab, "amount"));
    }

    /**
     * The price quote: slab periods over the hours asked, delivery fee per home leg, rain cover,
     * coupon, wallet and the processing fee of online payments.
     */
    JsonObject priceDetails(JsonObject in, User u, boolean quote) {
        JsonObject bike = bike(str(in, "bike_id"));
        JsonObject general = bike.getAsJsonObject("general");
        JsonObject slab = slab(bike, str(in, "slab_id"));
        long start = date(str(in, "start_date_time"));
        long end = date(str(in, "end_date_time"));
        if (end <= start) {
            throw new HttpError(400, "The return time must be after the pickup time.");
        }
        int minutes = Math.max(1, slab.get("minutes").getAsInt());
        long periods = Math.max(1, (long) Math.ceil((end - start) / 60000.0 / minutes));
        double total = slabPrice(slab, end - start);
        String offer = str(slab, "offer");
        String slabKm = offer.equalsIgnoreCase("unlimited") ? "Unlimited" : money(num(offer) * periods);
        double fee = num(mConfig.get("delivery_fee").getAsString());
        double delivery = ("Home Delivery".equals(str(in, "delivery_mode")) ? fee : 0)
                + ("Home Pickup".equals(str(in, "return_mode")) ? fee : 0);
        double cover = bool(in, "is_sun_or_rain_cover") ? num(mConfig.get("rain_cover_charge").getAsString()) : 0;
        String code = str(in, "coupon_code");
        double coupon = bool(in, "is_coupon") && !code.isEmpty() ? discount(code, total) : 0;
        double subtotal = Math.max(0, total + delivery + cover - coupon);
        double wallet = 0;
        if (bool(in, "is_wallet")) {
            double asked = str(in, "wallet_amount").isEmpty() ? subtotal : num(str(in, "wallet_amount"));
            wallet = Math.min(Math.min(asked, subtotal), u.wallet);
        }
        String method = str(in, "payment_method").isEmpty() ? "COD" : str(in, "payment_method");
        double processing = online(method) ? round((subtotal - wallet) * num(mConfig.get("processing_fee_percent").getAsString()) / 100) : 0;

        JsonObject o = new JsonObject();
        o.addProperty("id", quote ? "" : str(in, "booking_id"));
        o.addProperty("payment_method", method);
        o.addProperty("payment_mode", method);
        o.addProperty("bike_model", str(general, "name"));
        o.addProperty("total_booking_time", money((end - start) / 3600000.0));
        o.addProperty("total", money(total));
        o.addProperty("delivery_fee", money(delivery));
        o.addProperty("season_charges", money(cover));
        o.addProperty("is_sun_or_rain_cover", cover > 0);
        o.addProperty("night_charges", "0");
        o.addProperty("surge_price", "0");
        o.addProperty("total_km", offer.equalsIgnoreCase("unlimited") ? "0" : slabKm);
        o.addProperty("slab_total_km", slabKm);
        o.addProperty("extra_km_charges", str(general, "extra_km_charges"));
        o.addProperty("refundable_security_deposit", "0");
        o.addProperty("is_coupon", coupon > 0);
        o.addProperty("coupon_code", coupon > 0 ? code : "");
        o.addProperty("coupon_amount", money(coupon));
        o.addProperty("is_discount_applied", coupon > 0);
        o.addProperty("discounted_price", money(total - coupon));
        o.addProperty("you_saved", money(coupon));
        o.addProperty("is_wallet", wallet > 0);
        o.addProperty("wallet_amount", money(wallet));
        o.addProperty("processing_fee", money(processing));
        o.addProperty("total_payable", money(subtotal - wallet + processing));
        o.addProperty("api_key", "rzp_test_standin");
        o.addProperty("is_prod", false);
        o.addProperty("razorpay_order_id", "Razorpay".equals(method) ? "order_" + (++mNextId) : "");
        o.add("params", paytmParams(method, subtotal - wallet + processing));
        for (String k : new String[]{"final_amount_paid", "final_processing_fee", "total_paid_amount", "late_charges",
                "extended_ride_charges", "accident_charges", "late_drop_fee", "extended_km_charges", "amount_due",
                "amount_paid", "return_delivery_fee"}) {
            o.addProperty(k, "0");
        }
        o.addProperty("final_payment_done", false);
        o.addProperty("is_amount_due", false);
        return o;
    }

    private JsonObject paytmParams(String method, double amount) {
        JsonObject p = new JsonObject();
        if ("Paytm".equals(method)) {
            p.addProperty("ORDER_ID", "ORD" + (++mNextId));
            p.addProperty("TXN_AMOUNT", money(amount));
            p.addProperty("MID", "STANDIN00000000000000");
        }
        return p;
    }

    private static boolean online(String method) {
        return "Razorpay".equalsIgnoreCase(method) || "Paytm".equalsIgnoreCase(method);
    }

    /** Discount of a coupon on a base fare; 400 if the code is unknown or the fare too low. */
    private double discount(String code, double baseFare) {
        for (JsonElement e : mSeed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "code").equalsIgnoreCase(code)) {
                if (baseFare < c.get("min_fare").getAsDouble()) {
                    throw new HttpError(400, "This coupon needs a base fare of at least " + money(c.get("min_fare").getAsDouble()) + ".");
                }
                double d = "percent".equals(str(c, "type")) ? baseFare * c.get("value").getAsDouble() / 100 : c.get("value").getAsDouble();
                return round(Math.min(Math.min(d, c.get("max_discount").getAsDouble()), baseFare));
            }
        }
        throw new HttpError(400, "Invalid coupon code.");
    }

    private JsonObject couponValid(Req r) {
        double base = num(r.s("base_fare"));
        double d = discount(r.s("code"), base);
        JsonObject o = obj("code", r.s("code").toUpperCase(Locale.ROOT));
        o.addProperty("is_coupon_valid", true);
        o.addProperty("base_fare", base);
        o.addProperty("discount", d);
        return o;
    }

    private JsonObject paymentOptions(User u) {
        JsonObject o = new JsonObject();
        o.add("payment_options", mSeed.get("payment_options"));
        o.add("wallet", mSeed.get("wallet_option"));
        o.addProperty("current_balance", money(u.wallet));
        return o;
    }

    /**
     * Amount due at the end of a ride; total_payable is what is left after the wallet's part, plus the processing
     * fee of online payments on it, as in get_price_details.
     */
    private JsonObject paymentSummary(Req r, User u) {
        String method = r.s("payment_method").isEmpty() ? "COD" : r.s("payment_method");
        double amount = r.s("amount").isEmpty() && !r.s("booking_id").isEmpty()
                ? num(str(booking(u, r.s("booking_id")).item.getAsJsonObject("payment_details"), "amount_due"))
                : num(r.s("amount"));
        double wallet = 0;
        if (bool(r.body, "is_wallet")) {
            double asked = r.s("wallet_amount").isEmpty() ? amount : num(r.s("wallet_amount"));
            wallet = Math.min(Math.min(asked, amount), u.wallet);
        }
        double processing = online(method) ? round((amount - wallet) * num(mConfig.get("processing_fee_percent").getAsString()) / 100) : 0;
        double payable = amount - wallet + processing;
        JsonObject o = obj("payment_method", method);
        o.addProperty("amount_due", money(amount));
        o.addProperty("wallet_amount", money(wallet));
        o.addProperty("is_wallet", wallet > 0);
        o.addProperty("processing_fee", money(processing));
        o.addProperty("return_delivery_fee", money(num(r.s("return_delivery_fee"))));
        o.addProperty("total_payable", money(payable));
        o.addProperty("razorpay_order_id", "Razorpay".equals(method) ? "order_" + (++mNextId) : "");
        o.addProperty("api_key", "rzp_test_standin");
        o.addProperty("status", "created");
        o.addProperty("is_prod", false);
        o.add("params", paytmParams(method, payable));
        return o;
    }

    /**
     * Records the final bill: final_amount_paid is what was paid beside the wallet, wallet_amount what the wallet
     * gives; the booking keeps their sum as its final_amount_paid.
     */
    private JsonObject finalPayment(Req r, User u) {
        Booking b = booking(u, r.s("booking_id"));
        JsonObject pd = b.item.getAsJsonObject("payment_details");
        String method = r.s("payment_method");
        double wallet = bool(r.body, "is_wallet") || "Wallet".equalsIgnoreCase(method) ? num(r.s("wallet_amount")) : 0;
        if (wallet > u.wallet + 0.001) {
            throw new HttpError(400, "Insufficient wallet balance.");
        }
        double paid = num(r.s("final_amount_paid")) + wallet;
        double covered = paid - num(r.s("final_processing_fee"));
        if (covered + 0.01 < num(str(pd, "amount_due"))) {
            throw new HttpError(400, "The payment does not cover the amount due (" + str(pd, "amount_due") + ").");
        }
        u.wallet -= wallet;
        pd.addProperty("final_payment_done", true);
        pd.addProperty("final_payment_mode", method);
        pd.addProperty("final_amount_paid", money(paid));
        pd.addProperty("final_processing_fee", money(num(r.s("final_processing_fee"))));
        pd.addProperty("total_paid_amount", money(num(str(pd, "amount_paid")) + paid));
        pd.addProperty("amount_due", "0");
        pd.addProperty("is_amount_due", false);
        String txn = !r.s("transaction_id").isEmpty() ? r.s("transaction_id") : r.s("razorpay_payment_id");
        JsonObject o = obj("id", String.valueOf(b.id));
        o.addProperty("final_payment_done", true);
        o.addProperty("final_payment_mode", method);
        o.addProperty("transaction_id", txn.isEmpty() ? "TXN" + (++mNextId) : txn);
        o.addProperty("final_amount_paid", str(pd, "final_amount_paid"));
        o.addProperty("final_processing_fee", str(pd, "final_processing_fee"));
        return o;
    }

    // ------------------------------------------------------------------ bookings

    private Booking booking(User u, String id) {
        Booking b = mBookings.get((int) num(id));
        if (b == null || b.user != u) {
            throw new HttpError(404, "Booking not found.");
        }
        return b;
    }

    /** A location id: one of the user's addresses, else a station's address_id or station_id. */
    private JsonObject location(User u, String id) {
        for (JsonObject a : u.addresses) {
            if (str(a, "address_id").equals(id)) {
                JsonObject d = a.deepCopy();
                d.addProperty("id", id);
                return d;
            }
        }
        for (JsonElement e : mSeed.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "address_id").equals(id) || str(s, "station_id").equals(id)) {
                JsonObject d = s.deepCopy();
                d.addProperty("id", str(s, "address_id"));
                return d;
            }
        }
        return null;
    }

    /** The vendor's first station, or the one asked for. */
    private JsonObject station(String vendorId, String stationId) {
        JsonObject first = null;
        for (JsonElement e : mSeed.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (!stationId.isEmpty() && (str(s, "station_id").equals(stationId) || str(s, "address_id").equals(stationId))) {
                return s.deepCopy();
            }
            if (first == null && str(s, "vendor").equals(vendorId)) {
                first = s;
            }
        }
        return first == null ? null : first.deepCopy();
    }

    /** A delivery or return location: the user's address for a home leg (required), else the station. */
    private JsonObject leg(User u, JsonObject in, String key, boolean home, String vendorId, String stationKey) {
        JsonObject loc = location(u, str(in, key));
        if (home && loc == null) {
            throw new HttpError(400, "Please choose a saved address for " + (key.startsWith("delivery") ? "delivery." : "pick-up."));
        }
        if (loc == null) {
            loc = station(vendorId, str(in, stationKey));
            if (loc != null) {
                loc.addProperty("id", str(loc, "address_id"));
            }
        }
        return loc;
    }

    private JsonObject createBooking(Req r, User u) {
        JsonObject in = r.body;
        JsonObject bike = bike(str(in, "bike"));
        JsonObject general = bike.getAsJsonObject("general");
        long start = date(str(in, "delivery_or_pickup_date"));
        long end = date(str(in, "return_date"));
        if (!kycVerification(r, u).get("is_booking_allowed").getAsBoolean()) {
            throw new HttpError(400, "You already have an ongoing ride.");
        }
        if (!available(str(general, "id"), start, end, null)) {
            throw new HttpError(400, "This vehicle is not available for the selected time.");
        }
        JsonObject pdIn = in.has("payment_details") && in.get("payment_details").isJsonObject()
                ? in.getAsJsonObject("payment_details") : new JsonObject();
        JsonObject q = new JsonObject();
        q.addProperty("bike_id", str(general, "id"));
        q.addProperty("slab_id", str(in, "plan_details"));
        q.addProperty("start_date_time", str(in, "delivery_or_pickup_date"));
        q.addProperty("end_date_time", str(in, "return_date"));
        q.addProperty("delivery_mode", str(in, "delivery_mode"));
        q.addProperty("return_mode", str(in, "return_mode"));
        q.addProperty("payment_method", str(pdIn, "payment_mode"));
        q.add("is_sun_or_rain_cover", in.get("is_sun_or_rain_cover"));
        for (String k : new String[]{"is_wallet", "wallet_amount", "is_coupon", "coupon_code"}) {
            q.add(k, pdIn.get(k));
        }
        JsonObject pd = priceDetails(q, u, false);
        double wallet = num(str(pd, "wallet_amount"));
        if ("Wallet".equalsIgnoreCase(str(pd, "payment_method"))) {
            wallet += num(str(pd, "total_payable"));
        }
        if (wallet > u.wallet + 0.001) {
            throw new HttpError(400, "Insufficient wallet balance.");
        }
        u.wallet -= wallet;

        Booking b = new Booking();
        b.id = ++mNextId;
        b.user = u;
        b.bike = bike;
        b.slab = slab(bike, str(in, "plan_details"));
        b.start = start;
        b.end = end;
        pd.addProperty("id", String.valueOf(b.id));
        // The booking's total and the amount paid are the whole fare, the wallet's part included.
        String paid = money(num(str(pd, "total_payable")) + num(str(pd, "wallet_amount")));
        pd.addProperty("total_payable", paid);
        pd.addProperty("amount_paid", paid);
        pd.addProperty("total_paid_amount", paid);
        for (String k : new String[]{"transaction_id", "razorpay_payment_id"}) {
            if (pdIn.has(k)) {
                pd.add(k, pdIn.get(k));
            }
        }
        String vendorId = str(general.getAsJsonObject("vendor"), "id");
        JsonObject it = new JsonObject();
        it.addProperty("id", String.valueOf(b.id));
        it.addProperty("date_created", now());
        it.addProperty("last_updated", now());
        JsonObject customer = obj("id", String.valueOf(u.id));
        customer.addProperty("name", str(u.details, "name"));
        customer.addProperty("phone_number", str(u.details, "phone_number"));
        it.add("customer", customer);
        it.add("vendor", general.get("vendor"));
        it.add("bike", general);
        it.addProperty("delivery_mode", str(in, "delivery_mode"));
        it.add("delivery_location", leg(u, in, "delivery_location", "Home Delivery".equals(str(in, "delivery_mode")), vendorId, "self_pickup_point"));
        it.addProperty("delivery_or_pickup_date", fmt(start));
        it.addProperty("return_mode", str(in, "return_mode"));
        it.add("return_location", leg(u, in, "return_location", "Home Pickup".equals(str(in, "return_mode")), vendorId, "self_drop_point"));
        it.add("kyc", new JsonArray());
        it.addProperty("return_date", fmt(end));
        it.addProperty("booking_status", "Booking Requested");
        it.add("payment_details", pd);
        it.addProperty("plan_details", str(b.slab, "title"));
        it.addProperty("booking_canceled_reason", "");
        for (String k : new String[]{"initial_km_reading", "initial_battery_level", "final_km_reading", "final_battery_level"}) {
            it.addProperty(k, "0");
        }
        it.addProperty("extended_ride_start_time", "");
        it.addProperty("extended_ride_end_time", "");
        it.addProperty("extended_time", "");
        for (String k : new String[]{"document_verified", "ride_started", "is_vendor_otp_verified", "is_customer_otp_verified", "ride_extended"}) {
            it.addProperty(k, false);
        }
        it.addProperty("otp_start_ride", String.format("%04d", mRandom.nextInt(10000)));
        it.addProperty("otp_end_ride", String.format("%04d", mRandom.nextInt(10000)));
        it.add("self_pickup_point", station(vendorId, str(in, "self_pickup_point")));
        it.add("self_drop_point", station(vendorId, str(in, "self_drop_point")));
        it.addProperty("is_drop_location", bool(in, "is_drop_location"));
        it.addProperty("slab_total_km", str(pd, "slab_total_km"));
        it.addProperty("book_for_km", str(pd, "total_km"));
        it.addProperty("leverage_time", str(general, "leverage_time"));
        it.addProperty("delivery_pickup_radius", str(general, "delivery_pickup_radius"));
        b.item = it;
        mBookings.put(b.id, b);
        System.out.println("[backend] booking " + b.id + " created; start-ride OTP " + str(it, "otp_start_ride")
                + ", end-ride OTP " + str(it, "otp_end_ride"));
        return it;
    }

    private JsonArray myRides(User u) {
        JsonArray list = new JsonArray();
        List<Booking> mine = new ArrayList<>(mBookings.values());
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (mine.get(i).user == u) {
                list.add(mine.get(i).item);
            }
        }
        return list;
    }

    /** Returns the booking after moving it one vendor step (see the top comment). */
    private JsonObject readBooking(Booking b) {
        JsonObject it = b.item;
        switch (str(it, "booking_status")) {
            case "Booking Requested":
                it.add("deliver_person", mSeed.get("deliver_person"));
                status(b, "Booking Accepted", "booking_accepted", "Booking accepted",
                        "Your booking #" + b.id + " has been accepted. Start-ride OTP: " + str(it, "otp_start_ride"));
                break;
            case "Booking Accepted":
                it.addProperty("initial_km_reading", String.valueOf(b.bike.get("km_reading").getAsInt()));
                it.addProperty("initial_battery_level", "100");
                for (String k : new String[]{"document_verified", "ride_started", "is_vendor_otp_verified", "is_customer_otp_verified"}) {
                    it.addProperty(k, true);
                }
                status(b, "Vehicle Assigned", "vehicle_assigned", "Vehicle assigned",
                        "Your vehicle " + str(b.bike.getAsJsonObject("general"), "registration_no") + " is ready. Enjoy your ride!");
                break;
            case "Request Finish Ride":
                finalBill(b);
                status(b, "Final Details Submitted", "final_details_submitted", "Final bill ready",
                        "The final bill of booking #" + b.id + " is ready: amount due " + str(it.getAsJsonObject("payment_details"), "amount_due") + ".");
                break;
            default:
                break;
        }
        return it;
    }

    /** Extra km over the slab, late drop, extension and return pick-up fee. */
    private void finalBill(Booking b) {
        JsonObject it = b.item;
        JsonObject pd = it.getAsJsonObject("payment_details");
        JsonObject general = b.bike.getAsJsonObject("general");
        double km = num(str(it, "final_km_reading")) - num(str(it, "initial_km_reading"));
        String slabKm = str(it, "slab_total_km");
        double extraKm = slabKm.equalsIgnoreCase("unlimited") ? 0 : Math.max(0, km - num(slabKm));
        double kmCharge = extraKm * num(str(general, "extra_km_charges"));
        long lateMin = (b.finishRequested - b.end) / 60000 - (long) num(str(general, "leverage_time"));
        double late = lateMin > 0 ? lateMin * num(str(general, "late_fee_per_min")) : 0;
        double due = kmCharge + late + num(str(pd, "extended_ride_charges")) + num(str(pd, "return_delivery_fee"));
        // The app shows the bill's km charge as extra_km_charges and the late fee as late_charges.
        pd.addProperty("extra_km_charges", money(kmCharge));
        pd.addProperty("late_charges", money(late));
        pd.addProperty("late_drop_fee", money(late));
        pd.addProperty("amount_due", money(due));
        pd.addProperty("is_amount_due", due > 0);
    }

    private JsonObject updateBooking(Req r, Booking b) {
        JsonObject in = r.body;
        if (in.has("booking_details") && in.get("booking_details").isJsonObject()) {
            in = in.getAsJsonObject("booking_details");
        }
        JsonObject it = b.item;
        JsonObject pd = it.getAsJsonObject("payment_details");
        String current = str(it, "booking_status");
        boolean riding = current.equals("Vehicle Assigned") || current.equals("Ride Extended");
        String next = str(in, "booking_status");
        switch (next) {
            case "Ride Extended": {
                if (!riding || !str(it, "extended_ride_end_time").isEmpty()) {
                    throw new HttpError(400, "This ride cannot be extended.");
                }
                long from = b.end;
                long to = date(str(in, "extended_ride_end_time"));
                if (to <= from) {
                    throw new HttpError(400, "The new return time must be after the current one.");
                }
                if (!available(str(b.bike.getAsJsonObject("general"), "id"), from, to, b)) {
                    throw new HttpError(400, "The vehicle is booked right after your ride and cannot be extended.");
                }
                b.end = to;
                it.addProperty("extended_ride_start_time", fmt(from));
                it.addProperty("extended_ride_end_time", fmt(to));
                it.addProperty("extended_time", money((to - from) / 3600000.0));
                it.addProperty("ride_extended", true);
                pd.addProperty("extended_ride_charges", money(slabPrice(b.slab, to - from)));
                status(b, next, "ride_extended", "Ride extended", "Your ride #" + b.id + " is extended till " + fmt(to) + ".");
                break;
            }
            case "Customer Cancelled": {
                if (!current.equals("Booking Requested") && !current.equals("Booking Accepted")) {
                    throw new HttpError(400, "This booking can no longer be cancelled.");
                }
                double paid = "COD".equalsIgnoreCase(str(pd, "payment_method"))
                        ? num(str(pd, "wallet_amount")) : num(str(pd, "total_payable"));
                double refund = Math.max(0, paid - mConfig.get("cancellation_charges").getAsDouble());
                // refund_mode "source" (chosen in the app's cancel popup) refunds to the original payment method.
                boolean toSource = str(in, "refund_mode").equals("source");
                if (!toSource) {
                    b.user.wallet += refund;
                }
                it.addProperty("booking_canceled_reason", str(in, "booking_canceled_reason"));
                status(b, next, "booking_canceled", "Booking cancelled", "Your booking #" + b.id + " is cancelled."
                        + (refund > 0 ? " " + money(refund) + " refunded to your " + (toSource ? "original payment method." : "wallet.") : ""));
                break;
            }
            case "Request Finish Ride": {
                if (!riding) {
                    throw new HttpError(400, "The ride has not started yet.");
                }
                double reading = num(str(in, "final_km_reading"));
                if (str(in, "final_km_reading").isEmpty() || reading < num(str(it, "initial_km_reading"))) {
                    throw new HttpError(400, "The final km reading cannot be less than the initial reading ("
                            + str(it, "initial_km_reading") + ").");
                }
                b.finishRequested = System.currentTimeMillis();
                it.addProperty("final_km_reading", money(reading));
                it.addProperty("final_battery_level", "40");
                String vendorId = str(it.getAsJsonObject("vendor"), "id");
                String returnMode = str(in, "return_mode").isEmpty() ? str(it, "return_mode") : str(in, "return_mode");
                if (returnMode.equals("Home Pickup") && !str(it, "return_mode").equals("Home Pickup")) {
                    pd.addProperty("return_delivery_fee", mConfig.get("delivery_fee").getAsString());
                }
                it.addProperty("return_mode", returnMode);
                it.addProperty("is_drop_location", true);
                if (!str(in, "return_location").isEmpty()) {
                    it.add("return_location", location(b.user, str(in, "return_location")));
                }
                if (!str(in, "self_drop_point").isEmpty()) {
                    it.add("self_drop_point", station(vendorId, str(in, "self_drop_point")));
                }
                if (r.files.containsKey("document1")) {
                    it.addProperty("final_meter_image", r.saveFile("meter", r.files.get("document1")));
                }
                status(b, next, "request_finish_ride", "Finish requested", "We are checking the vehicle of booking #" + b.id + ".");
                break;
            }
            case "Booking Completed": {
                if (!current.equals("Final Details Submitted")) {
                    throw new HttpError(400, "The final details of this booking are not submitted yet.");
                }
                if (num(str(pd, "amount_due")) > 0 && !pd.get("final_payment_done").getAsBoolean()) {
                    throw new HttpError(400, "Please pay the outstanding amount first.");
                }
                if (in.has("otp_end_ride") && !str(in, "otp_end_ride").equals(str(it, "otp_end_ride"))) {
                    throw new HttpError(400, "Invalid OTP. Please enter the end-ride OTP.");
                }
                status(b, next, "booking_completed", "Ride completed", "Thank you for riding with us. Booking #" + b.id + " is complete.");
                break;
            }
            default:
                throw new HttpError(400, "Unknown booking status \"" + next + "\".");
        }
        return it;
    }

    private JsonObject batteryReplacement(Req r, User u) {
        Booking b = booking(u, r.s("booking"));
        String s = str(b.item, "booking_status");
        if (!s.equals("Vehicle Assigned") && !s.equals("Ride Extended")) {
            throw new HttpError(400, "Battery assistance is available only during a ride.");
        }
        JsonObject o = r.body.deepCopy();
        o.addProperty("id", ++mNextId);
        o.addProperty("booking_status", "Replacement Requested");
        o.addProperty("detail", "Battery replacement requested. Our team will reach you soon.");
        return o;
    }

    /** Sets a booking status and adds the matching notification. */
    private void status(Booking b, String status, String type, String title, String body) {
        b.item.addProperty("booking_status", status);
        b.item.addProperty("last_updated", now());
        JsonObject n = obj("id", ++mNextId);
        n.addProperty("title", title);
        n.addProperty("body", body);
        n.addProperty("created_on", now());
        n.addProperty("type", type);
        n.addProperty("booking_id", String.valueOf(b.id));
        b.user.notifications.add(n);
    }

    // ------------------------------------------------------------------ helpers

    private static void only(Req r, String method) {
        if (!r.method.equals(method)) {
            throw new HttpError(405, "Method \"" + r.method + "\" not allowed.");
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    /** Finds an object in an array by key (dotted for one nested level); 404 if none. */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            String[] k = key.split("\\.");
            String v = k.length == 2 ? str(o.getAsJsonObject(k[0]), k[1]) : str(o, key);
            if (v.equals(value)) {
                return o;
            }
        }
        throw new HttpError(404, "Not found.");
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    /** A value as a string: "" when absent or null; objects as their JSON. */
    static String str(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject o, String key) {
        return str(o, key).equalsIgnoreCase("true");
    }

    static double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A numeric string: whole numbers without decimals, else two decimals. */
    static String money(double v) {
        double r = round(v);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.format(Locale.ROOT, "%.2f", r);
    }

    private static long date(String text) {
        try {
            return new SimpleDateFormat(DATE, Locale.ROOT).parse(text).getTime();
        } catch (ParseException e) {
            throw new HttpError(400, "Invalid date \"" + text + "\"; use " + DATE + ".");
        }
    }

    private static String fmt(long millis) {
        return new SimpleDateFormat(DATE, Locale.ROOT).format(new Date(millis));
    }

    private static String now() {
        return fmt(System.currentTimeMillis());
    }
}
