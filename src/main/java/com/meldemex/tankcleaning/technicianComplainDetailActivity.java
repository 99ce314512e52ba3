/*
 * Shows one complaint or service job to a technician and lets them record tank work, photos, a
 * customer signature and a new status, then submits it all. onCreate reads the job from the
 * intent, fills the form and loads lookup lists from the server; complaints also load the tank
 * catalogue that feeds the add-tank picker. Submitting runs a fixed chain through posted
 * callbacks: signature upload, then each photo in order, then the status update, each step
 * starting only after the previous one reports SUCCESS. The fields imageFiles, imageCounter,
 * tankItems, sStatus and mDialog are shared by these steps.
 */
package com.meldemex.tankcleaning;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldemex.tankcleaning.dialogs.imagePickerDialog;
import com.meldemex.tankcleaning.manager.connectionManager;
import com.meldemex.tankcleaning.model.complainItem;
import com.meldemex.tankcleaning.model.tankItem;
import com.meldemex.tankcleaning.server.serverApis;
import com.meldemex.tankcleaning.server.serverKeyValue;
import com.meldemex.tankcleaning.server.serverResponseParser;
import com.meldemex.tankcleaning.server.serverResultListener;
import com.meldemex.tankcleaning.server.serverThread;
import com.meldemex.tankcleaning.util.PrefHelper;
import com.meldemex.tankcleaning.util.fontManager;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onDateSet writes a chosen date into sComplainDate and the date field; every other interaction is
 * wired as anonymous listeners inside initViews.
 */
public class technicianComplainDetailActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    private Activity mContext;
    private LinearLayout ly_back, tank_views, tank_total;

    // Views
    private TextView txt_title,txt_customer_name,txt_mobile,txt_area,txt_address,txt_city,txt_complain_no,txt_complain_date,
            txt_complain_info,txt_complain_by,txt_received_by,txt_status,txt_model,txt_alloted_to,txt_remarks,
            txt_work_desc,txt_customer_OTP,txt_resend_OTP, txt_total_ltr, txt_total_amount, txt_support_eng,
            txt_tank_type,txt_tank_name,txt_tank_length,txt_tank_width,txt_tank_height,txt_tank_size_ltr,txt_tank_qty,
            txt_tank_rate,txt_tank_amount;
    private EditText edt_customer_name,edt_mobile,edt_area,edt_city,edt_address,edt_comp_no,edt_comp_date,
            edt_comp_info,edt_comp_by,edt_received_by,edt_status,edt_model,edt_alloted_to,edt_remarks,edt_work_desc,
            edt_customer_OTP, edt_support_engineer, edt_tank_type,edt_tank_name,edt_tank_length,edt_tank_width,
            edt_tank_height,edt_tank_size_ltr,edt_tank_qty,edt_tank_rate,edt_tank_amount;
    private ImageView img_call,img_view_on_map, img_1, img_2, img_3, img_del_1, img_del_2, img_del_3;
    private Button btn_img_capture,btn_signature,btn_submit, btn_add_tank_detail;

    private String[] customerId = null;
    private String[] customerName = null;
    private String[] technicianId = null;
    private String[] technicianName = null;
    /**
     * employeeId and employeeName are parallel arrays filled by employeeJSON. The support-engineer
     * picker uses one index into both, so they must keep equal length. They stay null until the
     * master-data reply is parsed, and the picker opens only after that.
     */
    private int[] employeeId = null;
    private String[] employeeName = null;
    private String[] problemName = null;
    /**
     * Holds the only statuses offered by the status picker, filled by statusJSON from the master
     * data; it is null until that reply arrives, so the picker does nothing before then.
     */
    private String[] statusName = null;
    /**
     * tankTypeId and tankType are parallel: the picker shows tankType and stores the id at the
     * same index, so "PVC" pairs with "1" and "Cement" with "2". listTankDetails prints dimensions
     * for type id "2", and the add-tank and size logic branch on these names, so both arrays must
     * change together.
     */
    private String[] tankTypeId = {"1","2"};
    private String[] tankType = {"PVC","Cement"};
    /**
     * tankId, tankName and tankSP are parallel arrays built from the spare-parts reply; picking
     * the name at index i takes the id and selling rate from that same index.
     */
    private String[] tankId = null;
    private String[] tankName = null;
    private double[] tankSP = null;
    /**
     * Tank lines added by the technician; listTankDetails renders this list and getTankJSONDetail
     * turns it into the tank value of the status update.
     */
    private ArrayList<tankItem> tankItems = new ArrayList<>();
    private String sCustomerId = "";
    private String sEmployeeId = "";
    private String sTechnicianId = "";
    private String sComplainInfo = "";
    private String sStatus = "";
    private String sComplainDate = "";
    private String sScheduleDate = "";
    private String sRemark = "";
    private String sWorkDescription = "";
    private String sModel = "";
    private String sComplaintBy = "";
    private String sComplainNumber = "";
    private String sCustomerOTP = "";
    private String sTank = "";
    /**
     * Support engineer id sent with the update. It is seeded from the job in onCreate and replaced
     * when a name is picked; submit refuses any value of 0 or below.
     */
    private int sSupportEngId = 0;
    /**
     * Current choices of the add-tank form. They are reset to empty or 0 after each line is added,
     * and an empty type id or tank id blocks adding a line.
     */
    private String sSelectedTankTypeId = "";
    private String sSelectedTankId = "";
    private String sSelectedTankTypeName = "";
    private String sSelectedTankName = "";
    private double mSelectedTankRate = 0;
    /**
     * Path of the customer signature file, taken from preferences in onResume. Submit needs it
     * non-empty, and signatureUpdateThread also needs the file to exist.
     */
    private String mSignatureDirPath = "";
    private File mSignatureFile = null;
    private boolean isSignatureUploaded = false;
    /**
     * itemObj is the job passed under "complainDetail"; complainType is compared with
     * technicianHomeActivity.COMPLAINT and SERVICES to pick labels, pickers and the tank section
     * mode, and is sent as the type field of every upload.
     */
    private complainItem itemObj = null;
    private int complainType = 0;

    // permission code for storage
    private static final int READ_STORES = 1;

    // Permission for storage.
    private static String[] PERMISSIONS_READ_STORES =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };

    // camera capture images
    private String rootDir = Environment.getExternalStorageDirectory() + File.separator + "ServiceCRM";
    /**
     * Set by createDirectory before each capture; cameraOpen creates the photo file inside it.
     */
    File rootFile = null;
    /**
     * The most recent capture or gallery pick. compressImageFile reads it, and it is the file
     * added to imageFiles when compression fails.
     */
    private File file = null;
    private Uri fileUri = null;
    /**
     * Photos to upload, at most three because the capture button refuses a fourth; the slots
     * img_1, img_2 and img_3 mirror indices 0, 1 and 2.
     */
    ArrayList<File> imageFiles = new ArrayList<>();
    /**
     * Index of the next photo to upload. It is reset to 0 when the signature upload succeeds and
     * advanced on each photo reply, whether the upload worked or not.
     */
    private int imageCounter = 0;

    /**
     * One shared progress dialog: each request replaces it, and each result handler dismisses it
     * and sets it back to null.
     */
    private ProgressDialog mDialog = null;
    private imagePickerDialog imagePickerDialogObj = null;

    /**
     * Clearing the stored signature path first means onResume only sees a path written after this
     * screen opened. A missing job ends the screen before initViews, which reads itemObj
     * throughout and would fail on null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_complain_detail);
        mContext = this;

        imageFiles.clear();
        tankItems.clear();
        PrefHelper.setString(PrefHelper.PREF_KEY_SIGNATURE_FILE_PATH,"");
        itemObj = (complainItem) getIntent().getSerializableExtra("complainDetail");
        complainType = getIntent().getIntExtra("complainType", 0);

        if(itemObj == null){
            Toast.makeText(mContext,"There is some problem.  Please refresh page.",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        sSupportEngId = itemObj.getSupportEngineerID();
        initViews();
        // Complaints load the tank catalogue so tank lines can be added. Services instead show the
        // job's single tank read-only and hide rate, amount and the add button.
        if(complainType == technicianHomeActivity.COMPLAINT){
            getAllSparePartsThread();
        }else{
            edt_tank_type.setEnabled(false);
            edt_tank_name.setEnabled(false);
            edt_tank_length.setEnabled(false);
            edt_tank_width.setEnabled(false);
            edt_tank_height.setEnabled(false);
            edt_tank_size_ltr.setEnabled(false);
            edt_tank_qty.setEnabled(false);
            edt_tank_rate.setEnabled(false);
            edt_tank_amount.setVisibility(View.GONE);
            txt_tank_amount.setVisibility(View.GONE);
            edt_tank_rate.setVisibility(View.GONE);
            txt_tank_rate.setVisibility(View.GONE);
            btn_add_tank_detail.setVisibility(View.GONE);
            edt_tank_name.setText(itemObj.getModel());
            edt_tank_type.setText(itemObj.getTankTypeName());
            edt_tank_length.setText(""+itemObj.getLength());
            edt_tank_width.setText(""+itemObj.getWidth());
            edt_tank_height.setText(""+itemObj.getHeight());
            edt_tank_size_ltr.setText(""+itemObj.getSize());

            // This replaces the complaint number set in initViews, so a service shows its SNo
            // here; the uploads and the status update still send getComplainNumber.
            edt_comp_no.setText(itemObj.getSNo());
        }
        // Master data (statuses, technicians, employees) is fetched for both job types; it fills
        // the status and support-engineer pickers and the allotted-to and received-by fields.
        bookComplainMasterThread();
    }

    /**
     * Runs again when returning from the signature screen. Only a non-empty stored path replaces
     * mSignatureDirPath, so an earlier path survives an empty value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String path = PrefHelper.getString(PrefHelper.PREF_KEY_SIGNATURE_FILE_PATH, "");
        if(path.length() > 0){
            mSignatureDirPath = path;
        }
    }

    /**
     * Binds views, fills them from itemObj and wires every click and text listener. It must run
     * after itemObj is set and before any server reply writes into these views, since the reply
     * handlers use the bound fields.
     */
    private void initViews() {
        txt_title = findViewById(R.id.txt_title);
        txt_title.setText("Detail");
        ly_back = findViewById(R.id.ly_back);
        ly_back.setVisibility(View.VISIBLE);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // textView
        tank_views = findViewById(R.id.tank_views);
        tank_total = findViewById(R.id.tank_total);
        txt_customer_name = findViewById(R.id.txt_customer_name);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_area = findViewById(R.id.txt_area);
        txt_address = findViewById(R.id.txt_address);
        txt_city = findViewById(R.id.txt_city);
        txt_complain_no = findViewById(R.id.txt_complain_no);
        txt_complain_date = findViewById(R.id.txt_complain_date);
        txt_complain_info = findViewById(R.id.txt_complain_info);
        txt_complain_by = findViewById(R.id.txt_complain_by);
        txt_received_by = findViewById(R.id.txt_received_by);
        txt_status = findViewById(R.id.txt_status);
        txt_model = findViewById(R.id.txt_model);
        txt_alloted_to = findViewById(R.id.txt_alloted_to);
        txt_remarks = findViewById(R.id.txt_remarks);
        txt_work_desc = findViewById(R.id.txt_work_desc);
        txt_customer_OTP = findViewById(R.id.txt_customer_OTP);
        txt_resend_OTP = findViewById(R.id.txt_resend_OTP);

        txt_total_ltr = findViewById(R.id.txt_total_ltr);
        txt_total_amount = findViewById(R.id.txt_total_amount);
        txt_support_eng = findViewById(R.id.txt_support_eng);


        txt_tank_type = findViewById(R.id.txt_tank_type);
        txt_tank_name = findViewById(R.id.txt_tank_name);
        txt_tank_length = findViewById(R.id.txt_tank_length);
        txt_tank_width = findViewById(R.id.txt_tank_width);
        txt_tank_height = findViewById(R.id.txt_tank_height);
        txt_tank_size_ltr = findViewById(R.id.txt_tank_size_ltr);
        txt_tank_qty = findViewById(R.id.txt_tank_qty);
        txt_tank_rate = findViewById(R.id.txt_tank_rate);
        txt_tank_amount = findViewById(R.id.txt_tank_amount);

        // edittext
        edt_customer_name = findViewById(R.id.edt_customer_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_area = findViewById(R.id.edt_area);
        edt_city = findViewById(R.id.edt_city);
        edt_address = findViewById(R.id.edt_address);
        edt_comp_no = findViewById(R.id.edt_comp_no);
        edt_comp_date = findViewById(R.id.edt_comp_date);
        edt_comp_info = findViewById(R.id.edt_comp_info);
        edt_comp_by = findViewById(R.id.edt_comp_by);
        edt_received_by = findViewById(R.id.edt_received_by);
        edt_status = findViewById(R.id.edt_status);
        edt_model = findViewById(R.id.edt_model);
        edt_alloted_to = findViewById(R.id.edt_alloted_to);
        edt_remarks = findViewById(R.id.edt_remarks);
        edt_work_desc = findViewById(R.id.edt_work_desc);
        edt_customer_OTP = findViewById(R.id.edt_customer_OTP);
        edt_support_engineer = findViewById(R.id.edt_support_engineer);

        edt_tank_type = findViewById(R.id.edt_tank_type);
        edt_tank_name = findViewById(R.id.edt_tank_name);
        edt_tank_length = findViewById(R.id.edt_tank_length);
        edt_tank_width = findViewById(R.id.edt_tank_width);
        edt_tank_height = findViewById(R.id.edt_tank_height);
        edt_tank_size_ltr = findViewById(R.id.edt_tank_size_ltr);
        edt_tank_qty = findViewById(R.id.edt_tank_qty);
        edt_tank_rate = findViewById(R.id.edt_tank_rate);
        edt_tank_amount = findViewById(R.id.edt_tank_amount);

        // ImageView
        img_call = findViewById(R.id.img_call);
        img_view_on_map = findViewById(R.id.img_view_on_map);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
        img_del_1 = findViewById(R.id.img_del_1);
        img_del_2 = findViewById(R.id.img_del_2);
        img_del_3 = findViewById(R.id.img_del_3);


        // Buttons
        btn_img_capture = findViewById(R.id.btn_img_capture);
        btn_signature = findViewById(R.id.btn_signature);
        btn_submit = findViewById(R.id.btn_submit);
        btn_add_tank_detail = findViewById(R.id.btn_add_tank_detail);

        // set button name
        if(complainType == technicianHomeActivity.COMPLAINT){
            btn_submit.setText("Pre-Solve Complaint");
        }else if(complainType == technicianHomeActivity.SERVICES){
            btn_submit.setText("Pre-Solve Service");
        }

        if(complainType == technicianHomeActivity.SERVICES){
            txt_complain_no.setText("Service No.");
            txt_complain_date.setText("Service Date");
        }

        // here assign values
        if(itemObj.getCustomerItemObj()!=null) {
            // Customer fields are filled only when the job carries a customer object; the map
            // button checks the same null case.
            edt_customer_name.setText(itemObj.getCustomerItemObj().getName());
            edt_mobile.setText(itemObj.getCustomerItemObj().getMobile());
            edt_area.setText(itemObj.getCustomerItemObj().getArea());
            edt_city.setText(itemObj.getCustomerItemObj().getCity());
            edt_address.setText(itemObj.getCustomerItemObj().getAddress());
        }
        edt_comp_no.setText(itemObj.getComplainNumber());
        edt_comp_date.setText(itemObj.getScheduleDate());
        edt_comp_info.setText(itemObj.getComplainDesc());
        edt_comp_by.setText(itemObj.getComplainBy());
        edt_status.setText(itemObj.getStatus());
        edt_model.setText(itemObj.getModel());
        edt_remarks.setText(itemObj.getDescription());
        edt_support_engineer.setText(itemObj.getSupportEngineer());

        // recalculate amount when size, qty or rate changes
        edt_tank_size_ltr.addTextChangedListener(amountWatcher);
        edt_tank_qty.addTextChangedListener(amountWatcher);
        edt_tank_rate.addTextChangedListener(amountWatcher);

        // Each thumbnail opens its photo full screen only when imageFiles has a file at that index
        // and the file still exists, so tapping an empty slot does nothing.
        img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageFiles.size()>0) {
                    File mFile = imageFiles.get(0);
                    if (mFile.exists()) {
                        String path = mFile.getAbsolutePath();
                        Intent intent = new Intent(mContext, fullImageActivity.class);
                        intent.putExtra("img", path);
                        intent.putExtra("isLocal", true);
                        startActivity(intent);
                    }
                }
            }
        });

        img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageFiles.size()>1) {
                    File mFile = imageFiles.get(1);
                    if (mFile.exists()) {
                        String path = mFile.getAbsolutePath();
                        Intent intent = new Intent(mContext, fullImageActivity.class);
                        intent.putExtra("img", path);
                        intent.putExtra("isLocal", true);
                        startActivity(intent);
                    }
                }
            }
        });

        img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageFiles.size()>2) {
                    File mFile = imageFiles.get(2);
                    if (mFile.exists()) {
                        String path = mFile.getAbsolutePath();
                        Intent intent = new Intent(mContext, fullImageActivity.class);
                        intent.putExtra("img", path);
                        intent.putExtra("isLocal", true);
                        startActivity(intent);
                    }
                }
            }
        });

        // Removing index 0 shifts later photos forward. showAllImages then redraws every slot from
        // the list, so thumbnails and delete icons line up with the new indices.
        img_del_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imageFiles.size()>0) {
                    imageFiles.remove(0);
                    showAllImages();
                }
            }
        });

        img_del_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imageFiles.size()>1) {
                    imageFiles.remove(1);
                    showAllImages();
                }
            }
        });

        img_del_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imageFiles.size()>2) {
                    imageFiles.remove(2);
                    showAllImages();
                }
            }
        });

        // The picker opens only once employeeJSON has filled the arrays; the tapped index maps
        // back to the id at the same position, which becomes sSupportEngId.
        edt_support_engineer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (employeeId != null && employeeId.length > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Select Support Engineer");
                    builder.setItems(employeeName, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sSupportEngId = employeeId[which];
                            edt_support_engineer.setText(employeeName[which]);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

            }
        });

        // The picked name is shown in the field; submit reads the field again and rejects it while
        // it still equals the job's current status.
        edt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusName != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Select Status");
                    builder.setItems(statusName, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sStatus = statusName[which];
                            edt_status.setText(sStatus);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        edt_tank_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tankType != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Select Tank Type");
                    builder.setItems(tankType, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sSelectedTankTypeId = tankTypeId[which];
                            sSelectedTankTypeName = tankType[which];
                            edt_tank_type.setText(sSelectedTankTypeName);
                            dialog.dismiss();
                            // For PVC the size is typed directly, so the dimensions are cleared
                            // and locked. For any other type the dimension fields unlock and
                            // sizeWatcher is attached, so size is computed from them and the size
                            // field stops taking focus.
                            if(sSelectedTankTypeName.equalsIgnoreCase("PVC")){
                                edt_tank_length.setEnabled(false);
                                edt_tank_width.setEnabled(false);
                                edt_tank_height.setEnabled(false);
                                edt_tank_length.setText("");
                                edt_tank_width.setText("");
                                edt_tank_height.setText("");
                                edt_tank_size_ltr.setText("");
                                edt_tank_size_ltr.setFocusable(true);
                                edt_tank_size_ltr.setFocusableInTouchMode(true);
                            }else{
                                edt_tank_length.setEnabled(true);
                                edt_tank_width.setEnabled(true);
                                edt_tank_height.setEnabled(true);
                                edt_tank_length.addTextChangedListener(sizeWatcher);
                                edt_tank_width.addTextChangedListener(sizeWatcher);
                                edt_tank_height.addTextChangedListener(sizeWatcher);
                                edt_tank_size_ltr.setFocusable(false);
                            }
                        }
                    });
                    builder.create().show();
                }
            }
        });

        edt_tank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tankName != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Select Tank Name");
                    builder.setItems(tankName, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // mSelectedTankRate is set before the rate text, because setting the
                            // text fires amountWatcher, which reads mSelectedTankRate; in this
                            // order the amount refreshes with the new rate at once.
                            sSelectedTankId = tankId[which];
                            sSelectedTankName = tankName[which];
                            mSelectedTankRate = tankSP[which];
                            edt_tank_name.setText(tankName[which]);
                            edt_tank_rate.setText(""+mSelectedTankRate);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in. The try block keeps
                // a device with no dialer from closing the screen with an unhandled exception.
                String number = edt_mobile.getText().toString().trim();
                if (number.length() > 0) {
                    try {
                        Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        img_view_on_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is joined as address,area,city and passed as a navigation query.
                // With a customer object the string holds two commas, so it is never empty even
                // when every part is blank; without one it is empty and nothing launches.
                String address = itemObj.getCustomerItemObj() == null ? "" : itemObj.getCustomerItemObj().getAddress()+","+itemObj.getCustomerItemObj().getArea()+","+itemObj.getCustomerItemObj().getCity();
                if (address.length() > 0) {
                    try {
                        Intent in = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+address));
                        startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btn_add_tank_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the choices, computes one tank line and appends it. Type and tank name
                // must be picked first; PVC lines need size and quantity, other types also need
                // length, width and height.
                String sL = edt_tank_length.getText().toString().trim();
                String sW = edt_tank_width.getText().toString().trim();
                String sH = edt_tank_height.getText().toString().trim();
                String sS = edt_tank_size_ltr.getText().toString().trim();
                String sQ = edt_tank_qty.getText().toString().trim();
                tankItem item = new tankItem();

                if(sSelectedTankTypeId.length() == 0){
                    Toast.makeText(mContext, "Please select Tank Type", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(sSelectedTankId.length() == 0){
                    Toast.makeText(mContext, "Please select Tank Name", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (sSelectedTankTypeName.equalsIgnoreCase("PVC")) {

                    if (sS.length() == 0) {
                        Toast.makeText(mContext, "Please enter size", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Text that cannot be parsed leaves size at 0 instead of stopping the add, so
                    // input like "1.2.3" records a zero-size line with amount 0.
                    double size = 0;
                    try {
                        size = Double.parseDouble(sS);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (sQ.length() == 0) {
                        Toast.makeText(mContext, "Please enter quantity", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int qty = 0;
                    try {
                        qty = Integer.parseInt(sQ);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Amount is size times rate times qty, rounded through DecimalFormat "#.##":
                    // size 3, rate 0.111, qty 2 gives 0.666, formatted "0.67" and parsed back as
                    // 0.67. If the default locale writes a decimal comma, parseDouble throws and
                    // the unrounded value is kept.
                    double total = size * mSelectedTankRate * qty;
                    String amount = null;
                    try {
                        amount = new DecimalFormat("#.##").format(total);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    if(amount != null){
                        try {
                            total = Double.parseDouble(amount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    item.setId(sSelectedTankId);
                    item.setName(sSelectedTankName);
                    item.setTypeId(sSelectedTankTypeId);
                    item.setTypeName(sSelectedTankTypeName);
                    item.setSize(size);
                    item.setQty(qty);
                    item.setSP(mSelectedTankRate);
                    item.setAmount(total);
                }else{
                    if (sL.length() == 0) {
                        Toast.makeText(mContext, "Please enter length", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    double length = 0;
                    try {
                        length = Double.parseDouble(sL);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (sW.length() == 0) {
                        Toast.makeText(mContext, "Please enter width", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    double width = 0;
                    try {
                        width = Double.parseDouble(sW);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (sH.length() == 0) {
                        Toast.makeText(mContext, "Please enter height", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    double height = 0;
                    try {
                        height = Double.parseDouble(sH);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Size here is whatever sizeWatcher last wrote from the dimensions. It is not
                    // checked for emptiness, so an empty or unparsable field gives 0.
                    double size = 0;
                    try {
                        size = Double.parseDouble(sS);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (sQ.length() == 0) {
                        Toast.makeText(mContext, "Please enter quantity", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int qty = 0;
                    try {
                        qty = Integer.parseInt(sQ);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    double total = size * mSelectedTankRate * qty;
                    String amount = null;
                    try {
                        amount = new DecimalFormat("#.##").format(total);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    if(amount != null){
                        try {
                            total = Double.parseDouble(amount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    item.setId(sSelectedTankId);
                    item.setName(sSelectedTankName);
                    item.setTypeId(sSelectedTankTypeId);
                    item.setTypeName(sSelectedTankTypeName);
                    item.setLength(length);
                    item.setWidth(width);
                    item.setHeight(height);
                    item.setSize(size);
                    item.setQty(qty);
                    item.setSP(mSelectedTankRate);
                    item.setAmount(total);
                }

                // After the append the form goes back to an unselected state, so the next line
                // must pick type and name again; quantity returns to 1 and the dimension fields
                // are locked again.
                tankItems.add(item);
                edt_tank_length.setText("");
                edt_tank_width.setText("");
                edt_tank_height.setText("");
                edt_tank_size_ltr.setText("");
                edt_tank_qty.setText("");
                edt_tank_rate.setText("");
                edt_tank_qty.setText("1");
                edt_tank_type.setText("");
                edt_tank_name.setText("");
                sSelectedTankId = "";
                sSelectedTankTypeId = "";
                sSelectedTankName = "";
                sSelectedTankTypeName = "";
                mSelectedTankRate = 0;
                edt_tank_length.setEnabled(false);
                edt_tank_width.setEnabled(false);
                edt_tank_height.setEnabled(false);
                edt_tank_size_ltr.setFocusable(false);
                listTankDetails();
            }
        });

        // Opens the signature screen only once permissions are held. This screen gets the
        // signature path from preferences in onResume, not from an activity result.
        btn_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkPermission()){
                    Intent intent = new Intent(mContext,SignatureActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The count check comes before the permission check, so a fourth photo is refused even
        // when permissions are granted.
        btn_img_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageFiles.size() > 2) {
                    Toast.makeText(mContext, "Max. 3 images can be uploaded", Toast.LENGTH_SHORT).show();
                }else {
                    if (checkPermission()) {
                        cameraOpen();
                    }
                }
            }
        });

        // The job type text maps to "1" for Complaint and "2" for Service, compared ignoring case;
        // any other value sends an empty type segment.
        txt_resend_OTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String compType = "";
                String compNo = ""+itemObj.getComplainNumber();
                if(itemObj.getType().equalsIgnoreCase("Complaint")){
                    compType = "1";
                }else if (itemObj.getType().equalsIgnoreCase("Service")){
                    compType = "2";
                }
                resendOTPThread(compType,compNo);
            }
        });

        // Checks, in order: status changed from the job's current one, support engineer picked,
        // signature path present, OTP typed and equal to the job's stored OTP ignoring case. Only
        // then does the chain start with the signature upload. Status, remark, description, OTP
        // and tank JSON are read into fields now, and updateStatusThread sends these values later.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sStatus = edt_status.getText().toString().trim();
                sRemark = edt_remarks.getText().toString().trim();
                sWorkDescription = edt_work_desc.getText().toString().trim();
                sCustomerOTP = edt_customer_OTP.getText().toString().trim();
                sTank = getTankJSONDetail();

                if((sStatus.length() == 0) || sStatus.equalsIgnoreCase(""+itemObj.getStatus())){
                    Toast.makeText(mContext, "Please change status", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(sSupportEngId <=0){
                    Toast.makeText(mContext, "Please select support engineer", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(mSignatureDirPath.length() == 0){
                    Toast.makeText(mContext, "Please take customer signature", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(sCustomerOTP.length() == 0 ){
                    Toast.makeText(mContext, "Please enter customer OTP", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The OTP is compared locally with the value held on the job, which
                // resendOTPThread replaces after a successful resend.
                if(!sCustomerOTP.equalsIgnoreCase(itemObj.getCustomerOTP())){
                    Toast.makeText(mContext, "Please enter right OTP", Toast.LENGTH_SHORT).show();
                    return;
                }

                signatureUpdateThread();
            }
        });

        // set font
        setTypeface();
    }

    /**
     * Applies the bold face to the title and the regular face to every other label, field and
     * button.
     */
    private void setTypeface() {

        txt_title.setTypeface(fontManager.getTypeFaceComfortaaBold());
        txt_customer_name.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_mobile.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_area.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_address.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_city.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_complain_no.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_complain_date.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_complain_info.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_complain_by.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_received_by.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_status.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_model.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_alloted_to.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_remarks.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_work_desc.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_customer_OTP.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_resend_OTP.setTypeface(fontManager.getTypeFaceComfortaaRegular());

        txt_tank_type.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_tank_name.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_tank_length.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_tank_width.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_tank_height.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_tank_size_ltr.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_tank_qty.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_tank_rate.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_tank_amount.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_total_ltr.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_total_amount.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        txt_support_eng.setTypeface(fontManager.getTypeFaceComfortaaRegular());

        edt_customer_name.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_mobile.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_area.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_city.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_address.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_comp_no.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_comp_date.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_comp_info.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_comp_by.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_received_by.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_status.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_model.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_alloted_to.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_remarks.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_work_desc.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_customer_OTP.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_support_engineer.setTypeface(fontManager.getTypeFaceComfortaaRegular());

        edt_tank_type.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_tank_name.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_tank_length.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_tank_width.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_tank_height.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_tank_size_ltr.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_tank_qty.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_tank_rate.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        edt_tank_amount.setTypeface(fontManager.getTypeFaceComfortaaRegular());

        btn_img_capture.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        btn_signature.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        btn_submit.setTypeface(fontManager.getTypeFaceComfortaaRegular());
        btn_add_tank_detail.setTypeface(fontManager.getTypeFaceComfortaaRegular());
    }

    /**
     * Rebuilds the whole tank list from tankItems on each call. Totals add up each line's size and
     * amount; size is not multiplied by quantity, so lines of 500 (qty 2) and 1000 (qty 1) show
     * "Total LTR: 1500.0". An empty list hides both the rows and the totals.
     */
    private void listTankDetails(){
        if(tankItems.size() > 0) {
            tank_total.setVisibility(View.VISIBLE);
            tank_views.setVisibility(View.VISIBLE);
            tank_views.removeAllViews();
            double totalLtr = 0;
            double totalAmount = 0;
            for (int i = 0; i < tankItems.size(); i++) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.view_tank_item, null);
                TextView txt_name = v.findViewById(R.id.txt_name);
                TextView txt_size = v.findViewById(R.id.txt_size);
                TextView txt_qty = v.findViewById(R.id.txt_qty);
                ImageView img_delete = v.findViewById(R.id.img_delete);
                // The tag carries the row index. The list is redrawn after each removal, so tags
                // are reassigned and always match list positions.
                img_delete.setTag(i);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int n = Integer.parseInt("" + v.getTag());
                            tankItems.remove(n);
                            listTankDetails();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                String size = "";
                // Type id "2" is Cement per tankTypeId; such lines also print their dimensions,
                // for example "Size : 3000.0(2.0x1.5x1.0)".
                if(tankItems.get(i).getTypeId().equalsIgnoreCase("2")){
                    size = "("+tankItems.get(i).getLength() +"x"+tankItems.get(i).getWidth()+"x"+tankItems.get(i).getHeight()+")";
                }
                txt_name.setText(Html.fromHtml("<b>Tank : </b>"+ tankItems.get(i).getTypeName() +" (" + tankItems.get(i).getName()+")"));
                txt_size.setText(Html.fromHtml("<b>Size : </b>" + tankItems.get(i).getSize()+size));
                txt_qty.setText(Html.fromHtml("<b>Qty : </b>"+tankItems.get(i).getQty()+",  <b>Rate : </b>"+tankItems.get(i).getSP()+",  <b>Amount : </b>"+tankItems.get(i).getAmount()));
                totalLtr = (totalLtr+tankItems.get(i).getSize());
                totalAmount = (totalAmount+tankItems.get(i).getAmount());
                tank_views.addView(v);
            }
            txt_total_ltr.setText("Total LTR: "+totalLtr);
            txt_total_amount.setText("Total Amount: "+totalAmount);
        }else{
            tank_total.setVisibility(View.GONE);
            tank_views.setVisibility(View.GONE);
        }
    }

    /**
     * Turns tankItems into a JSON array with one object per line, holding id, type, the three
     * dimensions, size, qty, rate and total. The key spellings are exactly what the update request
     * carries. An empty list, or an array left empty because every object failed, returns an empty
     * string, and that is still sent as the tank value.
     */
    private String getTankJSONDetail(){
        String json = "";
        if(tankItems.size() >0) {
            JSONArray jarray = new JSONArray();
            for (int i=0; i<tankItems.size(); i++) {
                try {
                    JSONObject ob = new JSONObject();
                    ob.put("TankId", tankItems.get(i).getId());
                    ob.put("TankType", tankItems.get(i).getTypeId());
                    ob.put("Lenght", tankItems.get(i).getLength());
                    ob.put("Width", tankItems.get(i).getWidth());
                    ob.put("Hight", tankItems.get(i).getHeight());
                    ob.put("Size", tankItems.get(i).getSize());
                    ob.put("Qty", tankItems.get(i).getQty());
                    ob.put("Rate", tankItems.get(i).getSP());
                    ob.put("Total", tankItems.get(i).getAmount());
                    jarray.put(ob);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jarray.length() > 0) {
                json = jarray.toString();
            }
        }
        System.out.println("tank detail==="+json);
        return json;
    }

    /**
     * Only for Cement: size is length times width times height times 1000, rounded to two
     * decimals, so 2, 1.5 and 1 give 3000.0. Blank or unparsable dimensions count as 0, so the
     * size reads 0.0 until all three are filled. Writing the size fires amountWatcher, so the
     * amount follows.
     */
    private void sizeCalculation(){
        if (sSelectedTankTypeName.equalsIgnoreCase("cement")) {
            String sL = edt_tank_length.getText().toString().trim();
            String sW = edt_tank_width.getText().toString().trim();
            String sH = edt_tank_height.getText().toString().trim();

            double length = 0;
            if (sL.length() > 0) {
                try{
                    length = Double.parseDouble(sL);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

            double width = 0;
            if (sW.length() > 0) {
                try{
                    width = Double.parseDouble(sW);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

            double height = 0;
            if (sH.length() > 0) {
                try {
                    height = Double.parseDouble(sH);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

            try {
                double total = (length * width * height * 1000);
                String amount = null;
                try {
                    amount = new DecimalFormat("#.##").format(total);
                } catch (Exception e){
                    e.printStackTrace();
                }
                if(amount != null){
                    try {
                        total = Double.parseDouble(amount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                edt_tank_size_ltr.setText(""+total);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recomputes the amount field from size, qty and mSelectedTankRate (not the rate field text),
     * with the same rounding as the add button. Blank or bad input counts as 0, so an empty qty
     * gives 0.0.
     */
    private void amountCalculation(){
        String sS = edt_tank_size_ltr.getText().toString().trim();
        String sQ = edt_tank_qty.getText().toString().trim();

        double size = 0;
        try {
            size = Double.parseDouble(sS);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int qty = 0;
        try {
            qty = Integer.parseInt(sQ);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        double total = size * mSelectedTankRate * qty;
        String amount = null;
        try {
            amount = new DecimalFormat("#.##").format(total);
        } catch (Exception e){
            e.printStackTrace();
        }
        if(amount != null){
            try {
                total = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        edt_tank_amount.setText(""+total);
    }

    /**
     * Attached to size, qty and rate in initViews; any edit there, including one made by
     * sizeCalculation, refreshes the amount.
     */
    TextWatcher amountWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            amountCalculation();
        }
    };

    /**
     * Attached to length, width and height when a non-PVC type is picked; it drives
     * sizeCalculation, which in turn triggers amountWatcher through the size field.
     */
    TextWatcher sizeWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            sizeCalculation();
        }
    };

    /**
     * Creates a timestamped JPEG target in rootFile and asks the camera app to write there;
     * onActivityResult receives it under request code 100 and compresses this same file. From API
     * 24 a FileProvider content URI is needed, because passing a file URI to another app throws;
     * the authority text must match the provider declared for the app.
     */
    private void cameraOpen(){
        createDirectory();
        String filePath = "file_" + System.currentTimeMillis() + ".jpg";
        file = new File(rootFile, filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(mContext, "com.meldemex.tankcleaning.provider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        System.out.println("fireURIOFCAMERA===="+fileUri);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(cameraIntent, 100);
    }

    /**
     * Asks for an image pick; the result comes back under request code 200, where the content URI
     * is turned into a file path.
     */
    private void galleryOpen(){
        Intent galleryintent = new Intent(Intent.ACTION_PICK);
        galleryintent.setType("image/*");
        startActivityForResult(galleryintent, 200);
    }

    /**
     * Makes sure the ServiceCRM folder on external storage exists before a capture; mkdir creates
     * only that last folder level.
     */
    private void createDirectory() {
        rootFile = new File(rootDir);
        System.out.println("directory exits====="+rootFile.exists());
        if (!rootFile.exists()) {
            rootFile.mkdir();
            System.out.println("directory created=====");
        }else{
            System.out.println("videosd exists=====");
        }
        System.out.println("directory exits====="+rootFile.exists());
    }

    /**
     * Both request codes lead to compressImageFile, which reads the file field; cancelled results
     * are ignored. For a gallery pick, a path that cannot be resolved leaves file as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            compressImageFile();
        }
        else if (requestCode == 200 && resultCode == RESULT_OK) {
            if(data != null){
                fileUri = data.getData();
                String path = getRealPathFromURI(mContext,fileUri);
                if(path != null){
                    file = new File(path);
                }
                compressImageFile();
            }
        }
    }

    /**
     * Luban compresses in the background. On success the smaller copy is added, on error the
     * original file, so the photo is kept either way and the thumbnails are redrawn.
     */
    private void compressImageFile(){
        Luban.compress(mContext, file)
                .putGear(1)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File compressedfile) {
                        System.out.println("File Path onSuccess compress: ");
                        imageFiles.add(compressedfile);
                        showAllImages();
                    }
                    @Override
                    public void onError(Throwable e) {
                        System.out.println("File Path onSuccess error: ");
                        imageFiles.add(file);
                        showAllImages();
                    }
                });
    }

    // show all 3 image one by one.
    private void showAllImages(){
        // Every slot is first reset to the placeholder with its delete icon hidden, then indices 0
        // to 2 are filled again from imageFiles; entries past the third are never shown.
        img_del_1.setVisibility(View.GONE);
        img_del_2.setVisibility(View.GONE);
        img_del_3.setVisibility(View.GONE);

        img_1.setImageResource(R.drawable.default_gallery_icon);
        img_2.setImageResource(R.drawable.default_gallery_icon);
        img_3.setImageResource(R.drawable.default_gallery_icon);
        for (int i=0; i<imageFiles.size(); i++) {
            File mFile = imageFiles.get(i);
            if (i == 0) {
                loadFiles(mFile, img_1);
                img_del_1.setVisibility(View.VISIBLE);
            }
            else if (i == 1) {
                loadFiles(mFile, img_2);
                img_del_2.setVisibility(View.VISIBLE);
            }
            else if (i == 2) {
                loadFiles(mFile, img_3);
                img_del_3.setVisibility(View.VISIBLE);
            }
        }
    }

    // load image file into view
    private void loadFiles(File file, ImageView img_view){
        // A null file leaves the placeholder already set by showAllImages.
        if(file != null){
            Picasso.with(mContext).load(file).placeholder(R.drawable.default_gallery_icon).into(img_view);
        }
    }

    //convert uri to absoluteurl.
    public String getRealPathFromURI(Context context, Uri contentUri) {
        // Queries the media DATA column for the URI. Any failure, including a null cursor or a
        // provider without that column, returns null; an opened cursor is closed in finally.
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return  cursor.getString(column_index);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true when storage-write and camera permissions are both held, or below API 23.
     * Otherwise it requests the missing ones and returns false, so the caller's action does not
     * run on this tap and the user taps again after granting.
     */
    public boolean checkPermission(){
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        100);
                return false;
            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA},
                        100);
                return  false;
            }else{
                return true;
            }
        }else{
            return true;
        }
    }

    /**
     * The month arrives zero-based, matching Calendar.MONTH, and the date is written as yyyy-MM-dd
     * into sComplainDate and the date field.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        try {
            Calendar newDate = Calendar.getInstance();
            newDate.set(Calendar.YEAR, year);
            newDate.set(Calendar.MONTH, month);
            newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
            sComplainDate = simpledateformat.format(newDate.getTime());
            edt_comp_date.setText(sComplainDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches master data with an empty parameter list; the progress dialog opened here is closed
     * by mResultListener. Offline, it returns before opening the dialog and the pickers stay
     * empty.
     */
    private void bookComplainMasterThread(){
        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<serverKeyValue> requestKeyValue = new ArrayList<>();

        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();

        new serverThread(serverApis.BOOK_COMPLAIN_MASTER_API, requestKeyValue, false, mResultListener).execute();
    }

    /**
     * Work is posted to the main looper, so dialog and view updates run on the UI thread whichever
     * thread calls onComplete.
     */
    serverResultListener mResultListener = new serverResultListener() {
        @Override
        public void onComplete(final String result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    System.out.println("complain master result+++++"+result);
                    JSONObject jObj = null;
                    try {
                        // statusJSON runs first. Each helper catches its own JSONException, so a
                        // missing Technicians array does not stop employeeJSON; a reply that is
                        // not a JSON object skips all three.
                        jObj = new JSONObject(result);
                        // status json data
                        statusJSON(jObj);
                        technicianJSON(jObj);
                        employeeJSON(jObj);
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Last step of the submit chain. Success needs a JSON object whose Response is SUCCESS and
     * whose CompNo is non-empty, and it closes the screen; anything else shows a retry message and
     * leaves the form as it was.
     */
    serverResultListener mUpdateStatusListener = new serverResultListener() {
        @Override
        public void onComplete(final String result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("result+++++"+result);
                    if (result != null && result.length() > 0 && result.startsWith("{") && result.endsWith("}")) {
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(result);
                            String responseType = serverResponseParser.getkeyValue_Str(jObj, "Response");
                            String compNo = serverResponseParser.getkeyValue_Str(jObj,"CompNo");

                            if (responseType.length() > 0 && responseType.equalsIgnoreCase("SUCCESS") && compNo.length() > 0) {
                                Toast.makeText(mContext, "Status updated successfully!", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(mContext, "There is some problem. Please try again later!" , Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "There is some problem. Please try again later!" , Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "There is some problem. Please try again later!" , Toast.LENGTH_LONG).show();
                    }

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            });
        }
    };

    /**
     * Shows only the name of the technician whose Id matches the job's assigned id, stopping at
     * the first match; no list is kept.
     */
    private void technicianJSON(JSONObject jObj){
        try {
            JSONArray jArr = jObj.getJSONArray("Technicians");
            for(int i=0; i<jArr.length(); i++){
                JSONObject jData = jArr.getJSONObject(i);

                String id = serverResponseParser.getkeyValue_Str(jData, "Id");
                String name = serverResponseParser.getkeyValue_Str(jData, "Name");
                if(id.equalsIgnoreCase(""+itemObj.getAssignedToID())){
                    edt_alloted_to.setText(""+name);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the employee arrays at the reply's length, so the picker lists every employee; the
     * one whose id matches the job's received-by id is shown in that field.
     */
    private void employeeJSON(JSONObject jObj){
        try {
            JSONArray jArr = jObj.getJSONArray("Employees");
            employeeId = new int[jArr.length()];
            employeeName = new String[jArr.length()];
            for(int i=0; i<jArr.length(); i++){
                JSONObject jData = jArr.getJSONObject(i);

                int id = serverResponseParser.getkeyValue_Int(jData, "Id");
                String name = serverResponseParser.getkeyValue_Str(jData, "Name");
                employeeId[i] = id;
                employeeName[i] = name;
                if((""+id).equalsIgnoreCase(""+itemObj.getReceivedByID())){
                    edt_received_by.setText(""+name);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the status picker from entries at index 1 onward, keeping only Key "3" or "6" for
     * complaints and only Key "3" for services. Slots with no matching entry stay null.
     */
    private void statusJSON(JSONObject jObj){
        // statuses json
        System.out.println("category status");
        if (complainType == technicianHomeActivity.COMPLAINT) {
            try {
                JSONArray jArr = jObj.getJSONArray("Status");
                statusName = new String[2];
                int count = 0;
                for (int j = 1; j < jArr.length(); j++) {
                    JSONObject jtype = jArr.getJSONObject(j);
                    String id = serverResponseParser.getkeyValue_Str(jtype, "Key");
                    if (id.equalsIgnoreCase("3") || id.equalsIgnoreCase("6")) {
                        String name = serverResponseParser.getkeyValue_Str(jtype, "Value");
                        statusName[count] = name;
                        count++;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                JSONArray jArr = jObj.getJSONArray("Status");
                statusName = new String[1];
                for (int j = 1; j < jArr.length(); j++) {
                    JSONObject jtype = jArr.getJSONObject(j);
                    String id = serverResponseParser.getkeyValue_Str(jtype, "Key");
                    if (id.equalsIgnoreCase("3")) {
                        String name = serverResponseParser.getkeyValue_Str(jtype, "Value");
                        statusName[0] = name;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the resend endpoint with the job number and the type as path segments,
     * RESEND_CUSTOMER_OTP followed by /id/type. On SUCCESS with a CompNo, the returned OTP
     * replaces the job's stored OTP, which the submit check compares against.
     */
    private void resendOTPThread(String type, String id){


        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = serverApis.RESEND_CUSTOMER_OTP + "/"+id+"/"+type;
        ArrayList<serverKeyValue> requestKeyValue = new ArrayList<>();
        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        new serverThread(url, requestKeyValue, false, new serverResultListener() {
            @Override
            public void onComplete(final String result) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        if (result !=null && result.length() > 0 && result.startsWith("{") && result.endsWith("}")) {
                            JSONObject jObj = null;
                            try {
                                jObj = new JSONObject(result);
                                String responseType = serverResponseParser.getkeyValue_Str(jObj, "Response");
                                String compNo = serverResponseParser.getkeyValue_Str(jObj,"CompNo");

                                if (responseType.length() > 0 && responseType.equalsIgnoreCase("SUCCESS") && compNo.length() > 0) {
                                    String otp = serverResponseParser.getkeyValue_Str(jObj,"OTP");
                                    itemObj.setCustomerOTP(otp);
                                    Toast.makeText(mContext, "OTP sent successfully on registered number!", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, "There is some problem. Please try again later!" , Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "There is some problem. Please try again later!" , Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "There is some problem. Please try again later!" , Toast.LENGTH_LONG).show();
                        }

                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    }
                });
            }
        }).execute();
    }

    /**
     * Sends number, status, type, OTP, tank JSON and support engineer id; remark and work
     * description are added only when non-empty. It runs after the signature and every photo have
     * uploaded, and mUpdateStatusListener handles the reply.
     */
    private void updateStatusThread() {
        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<serverKeyValue> requestKeyValue = new ArrayList<>();
        requestKeyValue.add(new serverKeyValue("compno", "" + itemObj.getComplainNumber()));
        requestKeyValue.add(new serverKeyValue("status", "" + sStatus));
        requestKeyValue.add(new serverKeyValue("type", "" + complainType));
        requestKeyValue.add(new serverKeyValue("otp", "" + sCustomerOTP));
        requestKeyValue.add(new serverKeyValue("tank", sTank));
        requestKeyValue.add(new serverKeyValue("SupportEmpId", "" + sSupportEngId));
        if(sRemark.length() > 0) {
            requestKeyValue.add(new serverKeyValue("remark", "" + sRemark));
        }
        if(sWorkDescription.length() > 0) {
            requestKeyValue.add(new serverKeyValue("desc", "" + sWorkDescription));
        }

        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        new serverThread(serverApis.UPDATE_STATUS_API, requestKeyValue, true, mUpdateStatusListener).execute();
    }

    /**
     * Uploads the photo at imageCounter. mImageUpdateListener calls back here for the next index,
     * so photos go one at a time, each with its own progress dialog.
     */
    private void imageUpdateThread() {
        if (!connectionManager.checkInternetConnection(mContext)) {
            Toast.makeText(mContext, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        new imageThread(serverApis.SAVE_IMAGE_API, mImageUpdateListener).execute();
    }

    /**
     * doInBackground calls its own no-argument onPostExecute, not the framework's, so the listener
     * runs on the worker thread; that is why each listener posts to the main looper. A null post
     * result reaches the listener as the text "null", which fails the JSON checks.
     */
    public class imageThread extends AsyncTask<Object, String, Void> {
        private serverResultListener mListener = null;
        private String mUrl = "";
        private String server_result = null;

        public imageThread(String mUrl, serverResultListener mResultListener) {
            this.mUrl = mUrl;
            this.mListener = mResultListener;
        }

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Void doInBackground(Object... params) {
            server_result = post(mUrl);
            onPostExecute();
            return null;
        }

        protected void onProgressUpdate(String progress) {

        }
        protected void onPostExecute() {
            mListener.onComplete("" + server_result);
        }
    }

    /**
     * Sends type, compno and, when file is set, the photo at imageCounter as file1 in one
     * multipart request, then reads the whole reply as UTF-8 text. I/O or read failures return
     * null, and the connection manager is shut down in every case.
     */
    public String post(String url){
        HttpClient client = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(url);
        InputStream inputStream = null;
        String result = "";
        try {
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            System.out.println("complainType is====="+complainType);
            System.out.println("compno is====="+itemObj.getComplainNumber());
            System.out.println("imageCounter is====="+imageCounter);
            entity.addPart("type", new StringBody("" + complainType));
            entity.addPart("compno", new StringBody("" + itemObj.getComplainNumber()));
            if(file != null) {
                entity.addPart("file1",  new FileBody(imageFiles.get(imageCounter)));
            }
            httpPost.setEntity(entity);
            HttpResponse response = client.execute(httpPost, localContext);
            HttpEntity httpEntity = response.getEntity();
            inputStream = httpEntity.getContent();

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                inputStream.close();
                result = sb.toString().trim();
            } catch (Exception e) {
                Log.e("log_tag", "Error converting result " + e.toString());
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Advances imageCounter on every reply, then stops the chain with a message if the upload
     * failed; otherwise it uploads the next photo or, after the last, sends the status update.
     * With two photos, replies for 0 and 1 move the counter to 2, which equals the size and starts
     * updateStatusThread.
     */
    serverResultListener mImageUpdateListener = new serverResultListener() {
        @Override
        public void onComplete(final String result) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    boolean isImageUploaded = false;
                    if(result != null && result.length()>0) {
                        if (result.startsWith("{") && result.endsWith("}")) {
                            JSONObject jObj = null;
                            try {
                                jObj = new JSONObject(result);
                                String responseType = serverResponseParser.getkeyValue_Str(jObj, "Response");
                                if (responseType.equalsIgnoreCase("SUCCESS")) {
                                    isImageUploaded = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                    imageCounter++;
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    if(!isImageUploaded){
                        Toast.makeText(mContext, "There is some problem uploading image!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(imageCounter < imageFiles.size()){
                        imageUpdateThread();
                    }else{
                        updateStatusThread();
                    }
                }
            });
        }
    };

    /**
     * First step of the submit chain; it checks that the signature file still exists, since submit
     * only checked that a path was stored.
     */
    private void signatureUpdateThread() {
        if (!connectionManager.checkInternetConnection(mContext)) {
            Toast.makeText(mContext, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        mSignatureFile = new File(mSignatureDirPath);
        if(!mSignatureFile.exists()){
            Toast.makeText(mContext, "Please take customer signature", Toast.LENGTH_SHORT).show();
            return;
        }
        mDialog = new ProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("Please wait...");
        mDialog.show();
        new signatureThread(serverApis.SAVE_IMAGE_API, mSignatureUpdateListener).execute();
    }

    /**
     * Same threading as imageThread: the listener is called straight from doInBackground with the
     * text of the result.
     */
    public class signatureThread extends AsyncTask<Object, String, Void> {
        private serverResultListener mListener = null;
        private String mUrl = "";
        private String server_result = null;

        public signatureThread(String mUrl, serverResultListener mResultListener) {
            this.mUrl = mUrl;
            this.mListener = mResultListener;
        }

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Void doInBackground(Object... params) {
            server_result = signaturePost(mUrl);
            onPostExecute();
            return null;
        }

        protected void onProgressUpdate(String progress) {

        }
        protected void onPostExecute() {
            mListener.onComplete("" + server_result);
        }
    }

    /**
     * Same multipart request as post, to the same endpoint, but file1 is the signature file; the
     * type and compno fields are identical.
     */
    public String signaturePost(String url){
        HttpClient client = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(url);
        InputStream inputStream = null;
        String result = "";
        try {
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            System.out.println("complainType is====="+complainType);
            System.out.println("compno is====="+itemObj.getComplainNumber());
            System.out.println("imageCounter is====="+imageCounter);
            entity.addPart("type", new StringBody("" + complainType));
            entity.addPart("compno", new StringBody("" + itemObj.getComplainNumber()));
            if(mSignatureFile != null) {
                entity.addPart("file1",  new FileBody(mSignatureFile));
            }
            httpPost.setEntity(entity);
            HttpResponse response = client.execute(httpPost, localContext);
            HttpEntity httpEntity = response.getEntity();
            inputStream = httpEntity.getContent();

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                inputStream.close();
                result = sb.toString().trim();
            } catch (Exception e) {
                Log.e("log_tag", "Error converting result " + e.toString());
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * On SUCCESS it resets imageCounter to 0 and goes on with the first photo, or straight to the
     * status update when there are none. Any other reply stops with a message, so a new submit
     * starts again from the signature.
     */
    serverResultListener mSignatureUpdateListener = new serverResultListener() {
        @Override
        public void onComplete(final String result) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    System.out.println("response signature is====="+result);
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    if (result != null && result.length() > 0){
                        if(result.startsWith("{") && result.endsWith("}")){
                            try {
                                JSONObject jObj = new JSONObject(result);
                                String responseType = serverResponseParser.getkeyValue_Str(jObj, "Response");
                                if(responseType.equalsIgnoreCase("SUCCESS")){
                                    imageCounter = 0;
                                    if(imageFiles.size() > 0) {
                                        imageUpdateThread();
                                    }else{
                                        updateStatusThread();
                                    }
                                }else{
                                    Toast.makeText(mContext, "There is some problem uploading signature!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "There is some problem uploading signature!", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(mContext, "There is some problem uploading signature!", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(mContext, "There is some problem uploading signature!", Toast.LENGTH_SHORT).show();
                    }

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
            });
        }
    };

    // spare part list
    serverResultListener mSparePartsResultListener = new serverResultListener() {
        @Override
        public void onComplete(final String result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    System.out.println("result+++++"+result);

                    // Only a JSON array reply fills the tank arrays; Id, Name and SP are stored at
                    // the same index for the tank-name picker. Other reply shapes leave the arrays
                    // null, so that picker stays closed.
                    if (result != null && result.length() > 0 && result.startsWith("[") && result.endsWith("]")) {
                        JSONArray jArr = null;
                        try {
                            jArr = new JSONArray(result);

                            tankName = new String[jArr.length()];
                            tankId = new String[jArr.length()];
                            tankSP = new double[jArr.length()];
                            for(int i=0; i<jArr.length(); i++){
                                JSONObject jData = jArr.getJSONObject(i);

                                String sid = serverResponseParser.getkeyValue_Str(jData, "Id");
                                String sQty = serverResponseParser.getkeyValue_Str(jData, "Qty");
                                String sName = serverResponseParser.getkeyValue_Str(jData, "Name");
                                String sCP = serverResponseParser.getkeyValue_Str(jData, "CP");
                                double sSP = serverResponseParser.getkeyValue_Double(jData, "SP");
                                tankId[i] = sid;
                                tankName[i] = sName;
                                tankSP[i] = sSP;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Fetches the tank catalogue without a progress dialog; offline it only shows a message and
     * the tank-name picker stays unavailable.
     */
    private void getAllSparePartsThread() {
        if (!connectionManager.checkInternetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<serverKeyValue> requestKeyValue = new ArrayList<>();
        new serverThread(serverApis.GET_ALL_SPARE_PARTS_API, requestKeyValue, false, mSparePartsResultListener).execute();
    }
}
