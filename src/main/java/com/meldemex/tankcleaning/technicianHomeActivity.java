/*
 * Shows a technician's list of complaints or service jobs for one of four tabs (assigned or
 * pre-solved, crossed with complaint or service), loaded from the server, and starts background
 * location tracking when it can. onCreate reads the user id, binds the views, sets the title and
 * runs the first fetch. Each tab click changes complain_type and complain_status, then calls
 * setTitle and getComplainThread. The result listener parses the JSON array into complainItems on
 * the main thread, writes the tab's count, and rebinds the list and its click behaviour. Location
 * permission is requested with code 100, and a grant leads through gpsEnabled to starting the
 * employeeTracker service.
 */
package com.meldemex.tankcleaning;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldemex.tankcleaning.manager.connectionManager;
import com.meldemex.tankcleaning.model.complainItem;
import com.meldemex.tankcleaning.model.customerItem;
import com.meldemex.tankcleaning.server.serverApis;
import com.meldemex.tankcleaning.server.serverKeyValue;
import com.meldemex.tankcleaning.server.serverResponseParser;
import com.meldemex.tankcleaning.server.serverResultListener;
import com.meldemex.tankcleaning.server.serverThread;
import com.meldemex.tankcleaning.util.PrefHelper;
import com.meldemex.tankcleaning.util.fontManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type and status fields are shared by the URL builder, the result listener and the adapter;
 * the listener and adapter read them when they run, not when the request was sent.
 */
public class technicianHomeActivity extends technicianBaseActivity {

    /**
     * This holds this instance, set in onCreate. It is used as the Context for dialogs,
     * permission checks and intents.
     */
    public Activity mContext;
    /**
     * Type codes go into the first path segment of the request URL and are handed to the detail
     * screen as "complainType".
     */
    public static int COMPLAINT = 1;
    public static int SERVICES = 2;
    /**
     * Status codes go into the second path segment; some values equal type codes (ASSIGNED and
     * SERVICES are both 2) but live in a separate field, so they never clash. The tabs only ever
     * set ASSIGNED or PRESOLVED.
     */
    private static int ASSIGNED = 2;
    private static int PENDING = 1;
    private static int SOLVED = 4;
    private static int ALL = 0;
    private static int PRESOLVED = 3;

    /**
     * Together with complain_status this picks the active tab; the starting pair is assigned
     * complaints, which onCreate fetches first.
     */
    private int complain_type = COMPLAINT; // 1- complain, 2- Services
    private int complain_status = ASSIGNED; //0 - ALL , 1 - Pending, 2 - Assigned, 3 - Presolved, 4 - Solved
    /**
     * Sent unchanged as the third path segment of every list request.
     */
    private int userType = 3;
    /**
     * Filled from preferences in onCreate before the first fetch and used as the last path
     * segment.
     */
    private String userId = "";
    private TextView txt_title;
    private String title = "";
    /**
     * Set by setTitle to "Complaint" or "Service" and used as the prefix of each row's number
     * label.
     */
    private String compTypeForItem = "";

    private TextView txt_assigned_complaints;
    private TextView txt_assigned_services;
    private TextView txt_presolved_complaints;
    private TextView txt_presolved_services;
    /**
     * Each count label is written only when a fetch for its own tab completes, so the other labels
     * keep their last value.
     */
    private TextView txt_assigned_complaints_count;
    private TextView txt_assigned_services_count;
    private TextView txt_presolved_complaints_count;
    private TextView txt_presolved_services_count;
    private TextView txt_no_result_found;
    private LinearLayout ly_assigned_complaints;
    private LinearLayout ly_assigned_services;
    private LinearLayout ly_presolved_complaints;
    private LinearLayout ly_presolved_services;
    private LinearLayout ly_back;
    /**
     * A new dialog is created per fetch; it is dismissed and set to null either when the result
     * arrives or in onPause, and both places check for null first.
     */
    private ProgressDialog mDialog;
    private ListView lv_complain;
    /**
     * Cleared and refilled by the result handler on the main thread; the adapter and the row click
     * handler read it by position.
     */
    private ArrayList<complainItem> complainItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there needs it.
        super.setContentView(R.layout.activity_technician_home);
        // Must be set before initViews, setTitle and getComplainThread, which use it for the
        // dialog and the permission check.
        mContext = this;
        userId = PrefHelper.getString(PrefHelper.PREF_KEY_ID, "");
        initViews();
        // The title runs before the fetch so compTypeForItem is already set when the first rows
        // are drawn.
        setTitle();
        getComplainThread();
        // Only asks here; if permission is already granted, onResume, which also runs after
        // onCreate, starts the GPS check. A new grant is handled in onRequestPermissionsResult
        // under the same code 100.
        if(!isLocationPermissionGranted())
        {
            ActivityCompat.requestPermissions(mContext, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list and its count each time the screen comes back after being stopped, for
        // example after the detail screen closes.
        getComplainThread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission nothing happens here; tracking then waits for the permission
        // callback.
        if(isLocationPermissionGranted())
        {
            gpsEnabled();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the dialog while paused keeps it from staying attached to a hidden screen;
        // setting it to null makes the result handler skip its own dismiss.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void initViews() {
        txt_title = findViewById(R.id.txt_title);
        txt_assigned_complaints = findViewById(R.id.txt_assigned_complaints);
        txt_assigned_services = findViewById(R.id.txt_assigned_services);
        txt_presolved_complaints = findViewById(R.id.txt_presolved_complaints);
        txt_presolved_services = findViewById(R.id.txt_presolved_services);
        txt_assigned_complaints_count = findViewById(R.id.txt_assigned_complaints_count);
        txt_assigned_services_count = findViewById(R.id.txt_assigned_services_count);
        txt_presolved_complaints_count = findViewById(R.id.txt_presolved_complaints_count);
        txt_presolved_services_count = findViewById(R.id.txt_presolved_services_count);
        txt_no_result_found = findViewById(R.id.txt_no_result_found);
        ly_assigned_complaints = findViewById(R.id.ly_assigned_complaints);
        ly_assigned_services = findViewById(R.id.ly_assigned_services);
        ly_presolved_complaints = findViewById(R.id.ly_presolved_complaints);
        ly_presolved_services = findViewById(R.id.ly_presolved_services);
        lv_complain = findViewById(R.id.lv_complain);

        // Each tab sets its type and status pair, updates the title and fetches again; the list
        // keeps its old rows until the new response arrives.
        ly_assigned_complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complain_type = COMPLAINT;
                complain_status = ASSIGNED;
                setTitle();
                getComplainThread();
            }
        });
        ly_assigned_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complain_type = SERVICES;
                complain_status = ASSIGNED;
                setTitle();
                getComplainThread();
            }
        });
        ly_presolved_complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complain_type = COMPLAINT;
                complain_status = PRESOLVED;
                setTitle();
                getComplainThread();
            }
        });
        ly_presolved_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complain_type = SERVICES;
                complain_status = PRESOLVED;
                setTitle();
                getComplainThread();
            }
        });
        // Fonts are applied only after every view above has been bound.
        setTypeface();
    }

    /**
     * Builds the heading from the status word plus the type word, e.g. status PRESOLVED with type
     * SERVICES gives "Pre-Solved Services" and sets compTypeForItem to "Service".
     */
    private void setTitle() {
        if (complain_status == PRESOLVED) {
            title = "Pre-Solved ";
        } else if (complain_status == ASSIGNED) {
            title = "Assigned ";
        }
        if (complain_type == COMPLAINT) {
            title = title + "Complaints";
            compTypeForItem = "Complaint";
        } else if (complain_type == SERVICES) {
            title = title + "Services";
            compTypeForItem = "Service";
        }
        txt_title.setText(title);
    }

    private void setTypeface() {
        txt_title.setTypeface(fontManager.getTypeFaceComfortaaBold());
        txt_assigned_complaints.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_assigned_services.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_presolved_complaints.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_presolved_services.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_assigned_complaints_count.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_assigned_services_count.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_presolved_complaints_count.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_presolved_services_count.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_no_result_found.setTypeface(fontManager.getTypeFaceComfortaaRegular());
    }

    /**
     * Same permission check as in onCreate, but when permission is already held it goes straight
     * to the GPS check.
     */
    private void checkLocationPermission()
    {
        if(!isLocationPermissionGranted())
        {
            ActivityCompat.requestPermissions(mContext, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        }else {
            gpsEnabled();
        }
    }

    /**
     * The tracker is created only to test whether a location can be obtained; it is stopped at
     * once and the separate service does the ongoing tracking. If no location is available, the
     * settings alert is shown instead, and a later onResume repeats the check.
     */
    private void gpsEnabled() {
        GpsTracker mGPS = new GpsTracker(mContext);
        if (mGPS.canGetLocation()) {
            mGPS.stopUsingGPS();
            startTracking();
        } else {
            mGPS.showSettingsAlert();
        }
    }

    private void startTracking() {
        // The running-service check keeps repeated resumes from starting the tracker again.
        if (!isMyServiceRunning(employeeTracker.class)) {
            startService(new Intent(mContext, employeeTracker.class));
        }
    }

    /**
     * With no connection it shows a toast and returns before any dialog is created, so the current
     * list and counts stay as they are.
     */
    private void getComplainThread() {
        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Path is API/type/status/userType/userId; e.g. assigned services for a user with id "7"
        // ends in "/2/2/3/7".
        String url = serverApis.GET_COMPLAIN_API + "/" + complain_type + "/" + complain_status + "/" + userType + "/" + userId;
        ArrayList<serverKeyValue> params = new ArrayList<>();

        // The dialog cannot be dismissed by touching outside it; only the result handler or
        // onPause closes it.
        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        new serverThread(url, params, false, mResultListener).execute();
    }

    /**
     * Whatever thread calls onComplete, all dialog, list and view changes are posted to the main
     * looper so they run on the UI thread.
     */
    serverResultListener mResultListener = new serverResultListener() {
        @Override
        public void onComplete(final String result) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                public void run() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    // The list is cleared first, so a null, empty or non-array response leaves it
                    // empty and shows the no-result text with a count of (0).
                    complainItems.clear();
                    if (result != null && result.length() > 0) {
                        // Only a body wrapped in square brackets is parsed; any other body is
                        // treated as having no items.
                        if (result.startsWith("[") && result.endsWith("]")) {
                            // A JSONException ends the loop; items already added before the bad
                            // element stay in the list and are shown.
                            try {
                                JSONArray jsonArray = new JSONArray(result);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String AssignedTo = serverResponseParser.getkeyValue_Str(object, "AssignedTo");
                                    int AssignedId = serverResponseParser.getkeyValue_Int(object, "AssignedId");
                                    String CompDate = serverResponseParser.getkeyValue_Str(object, "CompDate");
                                    String CompDesc = serverResponseParser.getkeyValue_Str(object, "CompDesc");
                                    String CompNo = serverResponseParser.getkeyValue_Str(object, "CompNo");
                                    String ReceivedBy = serverResponseParser.getkeyValue_Str(object, "ReceivedBy");
                                    int ReceivedId = serverResponseParser.getkeyValue_Int(object, "ReceivedId");
                                    String ComplaintBy = serverResponseParser.getkeyValue_Str(object, "ComplaintBy");
                                    String Description = serverResponseParser.getkeyValue_Str(object, "Description");
                                    String Model = serverResponseParser.getkeyValue_Str(object, "Model");
                                    String ScheduleDate = serverResponseParser.getkeyValue_Str(object, "ScheduleDate");
                                    String Status = serverResponseParser.getkeyValue_Str(object, "Status");
                                    String Type = serverResponseParser.getkeyValue_Str(object, "Type");
                                    String OTP = serverResponseParser.getkeyValue_Str(object, "OTP");
                                    String PreferDate = serverResponseParser.getkeyValue_Str(object, "PreferDate");
                                    String PreferTime = serverResponseParser.getkeyValue_Str(object, "PreferTime");
                                    double Length = serverResponseParser.getkeyValue_Double(object, "Length");
                                    double Width = serverResponseParser.getkeyValue_Double(object, "Width");
                                    double Height = serverResponseParser.getkeyValue_Double(object, "Hight");
                                    double Size = serverResponseParser.getkeyValue_Double(object, "Size");
                                    String TankType = serverResponseParser.getkeyValue_Str(object, "TankType");
                                    String SupportEng = serverResponseParser.getkeyValue_Str(object, "SupportEng");
                                    int SupportEngId = serverResponseParser.getkeyValue_Int(object, "SupportEngId");
                                    String SNo = serverResponseParser.getkeyValue_Str(object, "SNo");
                                    // Every parsed field is copied onto a new item, which the
                                    // detail screen later receives whole.
                                    complainItem item = new complainItem();
                                    item.setAssignedTo(AssignedTo);
                                    item.setAssignedToID(AssignedId);
                                    item.setComplainDate(CompDate);
                                    item.setComplainDesc(CompDesc);
                                    item.setComplainNumber(CompNo);
                                    item.setReceivedBy(ReceivedBy);
                                    item.setReceivedByID(ReceivedId);
                                    item.setComplainBy(ComplaintBy);
                                    item.setDescription(Description);
                                    item.setModel(Model);
                                    item.setScheduleDate(ScheduleDate);
                                    item.setStatus(Status);
                                    item.setType(Type);
                                    item.setCustomerOTP(OTP);
                                    item.setPreferDate(PreferDate);
                                    item.setPreferTime(PreferTime);
                                    item.setTankTypeName(TankType);
                                    item.setLength(Length);
                                    item.setWidth(Width);
                                    item.setHeight(Height);
                                    item.setSize(Size);
                                    item.setSupportEngineer(SupportEng);
                                    item.setSupportEngineerID(SupportEngId);
                                    item.setSNo(SNo);
                                    // The number shown on the row comes from SNo when Type is
                                    // "Service" in any letter case, and from CompNo otherwise;
                                    // e.g. Type "service" with SNo "S12" shows "S12".
                                    if (Type.equalsIgnoreCase("Service")) {
                                        item.setCompOrServiceNumber(SNo);
                                    } else {
                                        item.setCompOrServiceNumber(CompNo);
                                    }
                                    // Stays null when the element has no "Customer" key; the
                                    // adapter prints empty name and area text for such items.
                                    customerItem customerDetailObj = null;
                                    if (object.has("Customer")) {
                                        JSONObject Customer_Object = object.getJSONObject("Customer");
                                        String Id = serverResponseParser.getkeyValue_Str(Customer_Object, "Id");
                                        String Code = serverResponseParser.getkeyValue_Str(Customer_Object, "Code");
                                        String Name = serverResponseParser.getkeyValue_Str(Customer_Object, "Name");
                                        String Mobile = serverResponseParser.getkeyValue_Str(Customer_Object, "Mobile");
                                        String Address = serverResponseParser.getkeyValue_Str(Customer_Object, "Address");
                                        String Area = serverResponseParser.getkeyValue_Str(Customer_Object, "Area");
                                        String City = serverResponseParser.getkeyValue_Str(Customer_Object, "City");
                                        String Type_ = serverResponseParser.getkeyValue_Str(Customer_Object, "Type");
                                        customerDetailObj = new customerItem();
                                        customerDetailObj.setId(Id);
                                        customerDetailObj.setCode(Code);
                                        customerDetailObj.setName(Name);
                                        customerDetailObj.setMobile(Mobile);
                                        customerDetailObj.setAddress(Address);
                                        customerDetailObj.setArea(Area);
                                        customerDetailObj.setCity(City);
                                        customerDetailObj.setCustomerType(Type_);
                                    }
                                    item.setCustomerItemObj(customerDetailObj);
                                    complainItems.add(item);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A count is written only for the four type and status pairs the tabs offer.
                    // An empty result writes a count of 0.
                    if (complainItems.size() > 0) {
                        // Shows either the list or the no-result text, never both.
                        txt_no_result_found.setVisibility(View.GONE);
                        lv_complain.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_result_found.setVisibility(View.VISIBLE);
                        lv_complain.setVisibility(View.GONE);
                    }
                    if (complain_type == COMPLAINT && complain_status == ASSIGNED) {
                        txt_assigned_complaints_count.setText("(" + complainItems.size() + ")");
                    } else if (complain_type == SERVICES && complain_status == ASSIGNED) {
                        txt_assigned_services_count.setText("(" + complainItems.size() + ")");
                    } else if (complain_type == COMPLAINT && complain_status == PRESOLVED) {
                        txt_presolved_complaints_count.setText("(" + complainItems.size() + ")");
                    } else if (complain_type == SERVICES && complain_status == PRESOLVED) {
                        txt_presolved_services_count.setText("(" + complainItems.size() + ")");
                    }
                    // A new adapter is set on every result; it reads complainItems directly, so it
                    // always shows the list as just rebuilt.
                    complainAdapter mAdapter = new complainAdapter(mContext);
                    lv_complain.setAdapter(mAdapter);
                    // Only assigned rows open the detail screen. Pre-solved lists get an empty
                    // listener, which replaces any listener a previous assigned fetch left on the
                    // same ListView.
                    if (complain_status == ASSIGNED) {
                        lv_complain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent mIntent = new Intent(mContext, technicianComplainDetailActivity.class);
                                // The item at the clicked position and the current type code go to
                                // the detail screen.
                                mIntent.putExtra("complainDetail", complainItems.get(position));
                                mIntent.putExtra("complainType", complain_type);
                                startActivity(mIntent);
                            }
                        });
                    } else {
                        lv_complain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            }
                        });
                    }
                }
            });
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission,
                                           int[] grantResults) {
        // Matches the code 100 used by both permission requests; a denial or an empty result array
        // does nothing, so tracking does not start.
        if (requestCode == 100) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) gpsEnabled();
        }
    }

    private boolean isLocationPermissionGranted()
    {
        // Uses mContext, so this may only be called after onCreate has set it.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Inner class, so it reads the activity's complainItems, complain_status and compTypeForItem
     * directly instead of keeping copies.
     */
    public class complainAdapter extends BaseAdapter {
        private Activity activity;

        public complainAdapter(Activity a) {
            activity = a;
        }

        @Override
        public int getCount() {
            return complainItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the item; rows fetch their data from
            // complainItems by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern: a row is inflated only when no recycled view is given, and
         * otherwise its cached holder is reused. The arrow's visibility is decided only at
         * inflation, from the status at that moment.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            if (convertView == null) {
                final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.view_technician_complain, null);
                holder = new ViewHolder();
                holder.txt_name = vi.findViewById(R.id.txt_name);
                holder.txt_date = vi.findViewById(R.id.txt_date);
                holder.txt_desc = vi.findViewById(R.id.txt_desc);
                holder.txt_area = vi.findViewById(R.id.txt_area);
                holder.txt_prefer_time = vi.findViewById(R.id.txt_prefer_time);
                holder.img_right_arrow = vi.findViewById(R.id.img_right_arrow);
                if (complain_status == PRESOLVED) {
                    holder.img_right_arrow.setVisibility(View.GONE);
                } else {
                    holder.img_right_arrow.setVisibility(View.VISIBLE);
                }
                holder.txt_name.setTypeface(fontManager.getTypeFaceComfortaaRegular());
                holder.txt_date.setTypeface(fontManager.getTypeFaceComfortaaRegular());
                holder.txt_desc.setTypeface(fontManager.getTypeFaceComfortaaRegular());
                holder.txt_area.setTypeface(fontManager.getTypeFaceComfortaaRegular());
                holder.txt_prefer_time.setTypeface(fontManager.getTypeFaceComfortaaRegular());
                // Storing the holder as the view's tag lets recycled rows skip the findViewById
                // lookups.
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            // An item without a customer shows an empty name and area.
            customerItem customerObj = complainItems.get(position).getCustomerItemObj();
            holder.txt_name.setText(customerObj != null ? "" + customerObj.getName() : "");
            // E.g. with compTypeForItem "Complaint", number "C5" and schedule date "D" this reads
            // "Complaint No./Date : C5 / D".
            holder.txt_date.setText(compTypeForItem + " No./Date : " + complainItems.get(position).getCompOrServiceNumber() + " / " + complainItems.get(position).getScheduleDate());
            holder.txt_area.setText("Area : " + (customerObj != null ? customerObj.getArea() : ""));
            holder.txt_desc.setText("Problem : " + complainItems.get(position).getComplainDesc());
            // Date and time are joined with a slash and no spaces, unlike the number line above.
            holder.txt_prefer_time.setText("Prefer Date/Time : "+complainItems.get(position).getPreferDate()+"/"+complainItems.get(position).getPreferTime());
            return vi;
        }

        /**
         * Caches a row's views so each getView on a recycled row only sets text.
         */
        public class ViewHolder {
            public TextView txt_name;
            public TextView txt_date;
            public TextView txt_desc;
            public TextView txt_area;
            public ImageView img_right_arrow;
            public TextView txt_prefer_time;
        }
    }
}
