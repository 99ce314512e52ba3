package com.meldemex.tankcleaning.server;

/**
 * Server to fetch Data.
 */
public class serverApis {

    /**
     * The server (scheme, host and port) is the system property "tankcleaning.server", read once
     * when this class is first used. BASE_API ends in "/", so every endpoint below is just
     * BASE_API followed by a bare method name.
     */
    public static final String
            IMAGE_BASE_API = System.getProperty("tankcleaning.server", "https://api.tankcleaning.example")
                    + "/SMARTTANK/",
            BASE_API = IMAGE_BASE_API + "Service.svc/";

    /**
     * These are built from BASE_API when this class is first used, so they follow the server
     * setting. Names go to the server exactly as written, e.g. "GetAllarea" and
     * "SeachCustomersLike". Changing case or spelling changes which server method is called.
     */
    public static final String
            GET_ALL_CITY_API = BASE_API + "GetAllCity",
            GET_ALL_STATE_API = BASE_API + "GetAllState",
            GET_AREA_BY_CITY_AND_STATE_API = BASE_API + "GetAllAreaByStateAndCity",
            GET_CITY_BY_STATE_API = BASE_API + "GetAllCityByState",
            GET_ALL_AREA_API = BASE_API + "GetAllarea",
            GET_PINECODE_BY_AREA_API = BASE_API + "GetPincode",
            VALIDATE_MOBILE_API = BASE_API + "validatemobile",
            RESEND_CUSTOMER_OTP = BASE_API + "UpdateOTP",
            SAVE_CUSTOMER_API = BASE_API + "SaveCustomer",
            SAVE_IMAGE_API = BASE_API + "SaveImage",
            SAVE_ORDER_API = BASE_API + "SaveOrder",
            UPDATE_CUSTOMER_PROFILE_API = BASE_API + "UpdateCustomer",
            BOOK_COMPLAIN_MASTER_API = BASE_API + "GetComplaintMasters",
            BOOK_COMPLAIN_API = BASE_API + "BookComplaint",
            SAVE_ENQUIRY_FOLLOWUP_API = BASE_API + "SaveEnquiryFollowup",
            SEARCHENQUIRY_API = BASE_API + "SearchEnquiry",
            SEARCH_CUSTOMER = BASE_API + "SeachCustomersLike",
            GET_ENQUIRY_MASTERS_API = BASE_API + "GetEnquiryMasters",
            GET_COMPLAIN_API = BASE_API + "GetComplaintList",
            GET_ENQUIRYFOLLOWUPS_API = BASE_API + "GetEnquiryFollowups",
            UPDATE_STATUS_API = BASE_API + "UpdateStatus",
            GET_NOTIFICATION_API = BASE_API + "GetAlerts",
            GET_ENQUIRYDETAIL_API = BASE_API + "GetEnquiryDetail",
            GET_TECHNICIAN = BASE_API + "GetAllTechnicians",
            GET_ALL_AMC_PLANS_API = BASE_API + "GetAllAMCPlans",
            GET_ALL_SPARE_PARTS_API = BASE_API + "GetAllSpareparts",
            GET_SERVICE_HISTORY_API = BASE_API + "GetServiceHistory",
            GET_CONTRACT_WARRANTY_API = BASE_API + "GetContractWarranty",
            GET_ALL_OFFERS_API = BASE_API + "GetAllOffers",
            UPDATE_COMPLAINT_API = BASE_API + "UpdateComplaint",
            SAVE_FEEDBACK = BASE_API + "SaveFeedback",
            GET_PRODUCT_CATEGORY = BASE_API + "GetProductCategory",
            GET_PRODUCT_CATALOGS = BASE_API + "GetProductCatalogsByCategory",
            CONTACT_API = BASE_API + "GetOwnerDetail",
            GET_EMPLOYEE_LOCATION_API = BASE_API + "GetAllEmployeesTracking",
            GET_EMPLOYEE_LOCATION_HISTORY = BASE_API + "GetEmployeeAllGPSPoints",
            GET_EMPLOYEE_LOCATION = BASE_API + "GetEmployeeTracking",
            UPDATE_EMPLOYEE_LOCATION_API = BASE_API + "UpdateTracking";
}
