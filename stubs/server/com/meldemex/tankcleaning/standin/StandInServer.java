/*
 * Stand-in for the firm's server (the service behind serverApis.BASE_API), which can't be had here.
 * It keeps its own records in memory (customers, complaints and services, statuses, technicians,
 * employees, tanks, uploaded files, tracking points), seeded when it starts, and answers the
 * endpoints the app calls from them, in the shapes the app parses. NanoHTTPD parses the requests
 * (paths, forms, multipart uploads), Gson writes the answers. It listens on 127.0.0.1 at the port
 * of the setting "tankcleaning.server"; the README's command runs main, the tests start it in-process.
 */
package com.meldemex.tankcleaning.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import fi.iki.elonen.NanoHTTPD;

public class StandInServer extends NanoHTTPD {

    public static final int COMPLAINT = 1, SERVICE = 2;

    public static class Customer {
        public String Id, Code, Name, Mobile, Address, Area, City, Type;
    }

    /** A complaint or service: the public fields are what GetComplaintList sends, by name. */
    public static class Record {
        public String AssignedTo = "", CompDate = "", CompDesc = "", CompNo = "", ReceivedBy = "", ComplaintBy = "",
                Description = "", Model = "", ScheduleDate = "", Status = "", Type = "", OTP = "", PreferDate = "",
                PreferTime = "", TankType = "", SupportEng = "", SNo = "";
        public int AssignedId, ReceivedId, SupportEngId;
        public double Length, Width, Hight, Size;
        public Customer Customer;
        // kept, not listed
        public transient int type;
        public transient JsonElement tanks = null;
        public transient String workDescription = "";
        public transient List<byte[]> files = new ArrayList<>();
    }

    public static class Named {
        public int Id;
        public String Name;

        Named(int id, String name) {
            Id = id;
            Name = name;
        }
    }

    public static class Tank {
        public int Id, Qty;
        public String Name;
        public double CP, SP;

        Tank(int id, String name, int qty, double cp, double sp) {
            Id = id;
            Name = name;
            Qty = qty;
            CP = cp;
            SP = sp;
        }
    }

    /** Status key and name; GetComplaintList's status 0 means every status. */
    private final Map<Integer, String> statuses = new LinkedHashMap<>();
    private final List<Named> technicians = new ArrayList<>(), employees = new ArrayList<>();
    private final List<Tank> tanks = new ArrayList<>();
    private final List<Customer> customers = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();
    /** Latest position of each technician, by id: latitude, longitude. */
    public final Map<Integer, double[]> trackingPoints = new HashMap<>();

    private final Gson gson = new Gson();
    private final Random random = new Random();

    public StandInServer() {
        super("127.0.0.1", URI.create(System.getProperty("tankcleaning.server", "http://127.0.0.1:8089")).getPort());
        String[] names = {"All", "Pending", "Assigned", "Pre-Solved", "Solved", "Closed", "Cancelled"};
        for (int key = 0; key < names.length; key++) {
            statuses.put(key, names[key]);
        }
        technicians.add(new Named(17, "Ravi Kumar"));
        technicians.add(new Named(18, "Suresh Patel"));
        employees.add(new Named(1, "Anil Mehta"));
        employees.add(new Named(2, "Priya Shah"));
        employees.add(new Named(3, "Vikram Rao"));
        employees.add(new Named(4, "Neha Joshi"));
        tanks.add(new Tank(1, "Sintex Loft", 12, 1.5, 2.0));
        tanks.add(new Tank(2, "Overhead RCC", 6, 0.9, 1.25));
        tanks.add(new Tank(3, "Underground Sump", 4, 0.6, 0.8));
        customer("1", "Hotel Sagar", "9876543210", "12 MG Road", "Navrangpura", "Ahmedabad", "Commercial");
        customer("2", "Green Park Society", "9825012345", "B-4 Green Park", "Satellite", "Ahmedabad", "Residential");
        customer("3", "City Hospital", "9898098980", "Station Road", "Maninagar", "Ahmedabad", "Commercial");
        record(COMPLAINT, "1001", "", 17, 0, "Assigned", "Water smells, tank not cleaned for a year", "2026-12-18", "10:00 AM", 1);
        record(COMPLAINT, "1002", "", 17, 1, "Assigned", "Overflow from the loft tank", "2026-12-19", "04:00 PM", 2);
        record(COMPLAINT, "1003", "", 17, 2, "Pre-Solved", "Sludge at the bottom of the sump", "2026-12-12", "11:30 AM", 1);
        record(SERVICE, "1004", "S501", 17, 0, "Assigned", "Half-yearly cleaning", "2026-12-20", "09:00 AM", 3);
        record(SERVICE, "1005", "S502", 17, 2, "Pre-Solved", "Yearly cleaning", "2026-12-10", "02:00 PM", 3);
        record(COMPLAINT, "1006", "", 18, 2, "Assigned", "Green algae in the tank", "2026-12-18", "12:00 PM", 2);
        record(SERVICE, "1007", "S503", 18, 1, "Assigned", "Quarterly cleaning", "2026-12-21", "10:30 AM", 4);
    }

    private void customer(String id, String name, String mobile, String address, String area, String city, String type) {
        Customer c = new Customer();
        c.Id = id;
        c.Code = "CUST" + id;
        c.Name = name;
        c.Mobile = mobile;
        c.Address = address;
        c.Area = area;
        c.City = city;
        c.Type = type;
        customers.add(c);
    }

    private void record(int type, String compNo, String sNo, int technicianId, int customer, String status, String desc,
                        String date, String time, int receivedId) {
        Record r = new Record();
        r.type = type;
        r.Type = type == COMPLAINT ? "Complaint" : "Service";
        r.CompNo = compNo;
        r.SNo = sNo;
        r.AssignedId = technicianId;
        r.AssignedTo = find(technicians, technicianId).Name;
        r.ReceivedId = receivedId;
        r.ReceivedBy = find(employees, receivedId).Name;
        r.Customer = customers.get(customer);
        r.ComplaintBy = r.Customer.Name;
        r.Status = status;
        r.CompDesc = desc;
        r.CompDate = r.ScheduleDate = r.PreferDate = date;
        r.PreferTime = time;
        r.OTP = newOtp();
        if (type == SERVICE) {
            // the tank the service is for
            r.TankType = "Cement";
            r.Model = "Underground Sump";
            r.Length = 2;
            r.Width = 1.5;
            r.Hight = 1;
            r.Size = r.Length * r.Width * r.Hight * 1000;
        } else {
            r.Model = "Sintex Loft";
        }
        records.add(r);
    }

    private String newOtp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    private static Named find(List<Named> list, int id) {
        for (Named n : list) {
            if (n.Id == id) {
                return n;
            }
        }
        return null;
    }

    public Record find(String compNo, String type) {
        for (Record r : records) {
            if (r.CompNo.equals(compNo) && String.valueOf(r.type).equals(type)) {
                return r;
            }
        }
        return null;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        Object answer;
        try {
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            String uri = session.getUri();
            int at = uri.indexOf("/Service.svc/");
            if (at < 0) {
                answer = failure("Unknown address " + uri);
            } else {
                synchronized (this) {
                    answer = answer(uri.substring(at + "/Service.svc/".length()).split("/"), session.getParms(), files);
                }
            }
        } catch (IOException | ResponseException e) {
            answer = failure(e.getMessage());
        }
        Response response = newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(answer));
        response.closeConnection(true);
        return response;
    }

    private Object answer(String[] path, Map<String, String> form, Map<String, String> files) throws IOException {
        switch (path[0]) {
            case "GetComplaintList":
                return complaintList(path);
            case "GetComplaintMasters":
                Map<String, Object> masters = new LinkedHashMap<>();
                List<Map<String, Object>> status = new ArrayList<>();
                for (Map.Entry<Integer, String> s : statuses.entrySet()) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("Key", s.getKey());
                    entry.put("Value", s.getValue());
                    status.add(entry);
                }
                masters.put("Status", status);
                masters.put("Technicians", technicians);
                masters.put("Employees", employees);
                return masters;
            case "GetAllSpareparts":
                return tanks;
            case "UpdateOTP":
                return updateOtp(path);
            case "SaveImage":
                return saveImage(form, files);
            case "UpdateStatus":
                return updateStatus(form);
            case "UpdateTracking":
                return updateTracking(form);
            default:
                return failure("Unknown method " + path[0]);
        }
    }

    /** GetComplaintList/type/status/userType/userId: that technician's records of that type and status. */
    private Object complaintList(String[] path) {
        int type, status, userId;
        try {
            type = Integer.parseInt(path[1]);
            status = Integer.parseInt(path[2]);
            userId = Integer.parseInt(path[4]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return failure("Expected GetComplaintList/type/status/userType/userId");
        }
        List<Record> list = new ArrayList<>();
        for (Record r : records) {
            if (r.type == type && r.AssignedId == userId && (status == 0 || r.Status.equals(statuses.get(status)))) {
                list.add(r);
            }
        }
        return list;
    }

    /** UpdateOTP/compNo/type: a new OTP for that record. */
    private Object updateOtp(String[] path) {
        Record r = path.length == 3 ? find(path[1], path[2]) : null;
        if (r == null) {
            return failure("No such record");
        }
        r.OTP = newOtp();
        Map<String, Object> answer = success(r.CompNo);
        answer.put("OTP", r.OTP);
        return answer;
    }

    /** Multipart type, compno, file1: keeps the file against that record. */
    private Object saveImage(Map<String, String> form, Map<String, String> files) throws IOException {
        Record r = find(form.get("compno"), form.get("type"));
        if (r == null) {
            return failure("No such record");
        }
        if (files.get("file1") == null) {
            return failure("No file");
        }
        r.files.add(Files.readAllBytes(Paths.get(files.get("file1"))));
        return success(r.CompNo);
    }

    /** Form compno, type, otp, status (a name), tank (JSON), SupportEmpId, optional remark and desc. */
    private Object updateStatus(Map<String, String> form) {
        Record r = find(form.get("compno"), form.get("type"));
        if (r == null) {
            return failure("No such record");
        }
        if (!r.OTP.equals(form.get("otp"))) {
            return failure("Wrong OTP");
        }
        String status = null;
        for (String name : statuses.values()) {
            if (name.equalsIgnoreCase(form.get("status"))) {
                status = name;
            }
        }
        if (status == null) {
            return failure("Unknown status " + form.get("status"));
        }
        Named engineer;
        JsonElement tank = null;
        try {
            engineer = find(employees, Integer.parseInt(form.get("SupportEmpId")));
            String json = form.get("tank");
            if (json != null && json.length() > 0) {
                tank = JsonParser.parseString(json);
            }
        } catch (RuntimeException e) {
            return failure("Bad request: " + e.getMessage());
        }
        if (engineer == null) {
            return failure("No such employee");
        }
        r.Status = status;
        r.SupportEngId = engineer.Id;
        r.SupportEng = engineer.Name;
        r.tanks = tank;
        if (form.get("remark") != null) {
            r.Description = form.get("remark");
        }
        if (form.get("desc") != null) {
            r.workDescription = form.get("desc");
        }
        return success(r.CompNo);
    }

    /** Form EmpId, Latitude, Longitude: that technician's latest point. */
    private Object updateTracking(Map<String, String> form) {
        try {
            int id = Integer.parseInt(form.get("EmpId"));
            if (find(technicians, id) == null) {
                return failure("No such technician");
            }
            trackingPoints.put(id, new double[]{Double.parseDouble(form.get("Latitude")), Double.parseDouble(form.get("Longitude"))});
            return success(null);
        } catch (RuntimeException e) {
            return failure("Bad request: " + e.getMessage());
        }
    }

    private static Map<String, Object> success(String compNo) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Response", "SUCCESS");
        if (compNo != null) {
            answer.put("CompNo", compNo);
        }
        return answer;
    }

    private static Map<String, Object> failure(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Response", "FAILURE");
        answer.put("Message", message);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.getListeningPort()
                + "/SMARTTANK/Service.svc/ (Ctrl-C stops it)");
    }
}
