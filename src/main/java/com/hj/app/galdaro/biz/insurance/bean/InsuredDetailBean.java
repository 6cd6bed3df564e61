/*
 * Groups five separately settable records into one object: an order-level record, an insurance
 * record, a service record, a main insured person and a second insured person. Each record is a
 * static nested class made only of private fields with getters and setters. Nothing here computes,
 * converts or validates a value: setters store their argument as given, and getters hand back the
 * stored value or reference. All five records carry their own insId field, but nothing here links
 * them or checks that the values match. No call order is needed; unset parts stay null and unset
 * primitive fields stay zero.
 */
package com.hj.app.galdaro.biz.insurance.bean;

/**
 * The public no-argument constructor is the implicit one, so a new instance starts with all five
 * parts null. Callers must set each part before reading through it, or expect null.
 */
public class InsuredDetailBean {

    /**
     * The order-level part. It is separate from the other parts, so replacing it leaves
     * insInsurance, insServe and the two insured records untouched.
     */
    private InsBean ins;
    private InsInsuranceBean insInsurance;
    private InsServeBean insServe;
    private InsuredBean insured;
    /**
     * Unlike the other four part types, this type has no Bean suffix, but it is built the same
     * way. Nothing forces it to be set, so it may stay null while the main insured is present.
     */
    private SecondInsured secondInsured;

    /**
     * Each getter returns the very object held in the field, not a copy. Changing the returned
     * part through its setters therefore changes what this holder sees as well.
     */
    public InsBean getIns() {
        return ins;
    }

    public InsInsuranceBean getInsInsurance() {
        return insInsurance;
    }

    public InsServeBean getInsServe() {
        return insServe;
    }

    public InsuredBean getInsured() {
        return insured;
    }

    public SecondInsured getSecondInsured() {
        return secondInsured;
    }

    /**
     * Each setter replaces the held reference outright and accepts null. The previous part is not
     * merged into or copied from.
     */
    public void setIns(InsBean ins) {
        this.ins = ins;
    }

    public void setInsInsurance(InsInsuranceBean insInsurance) {
        this.insInsurance = insInsurance;
    }

    public void setInsServe(InsServeBean insServe) {
        this.insServe = insServe;
    }

    public void setInsured(InsuredBean insured) {
        this.insured = insured;
    }

    public void setSecondInsured(SecondInsured secondInsured) {
        this.secondInsured = secondInsured;
    }

    /**
     * The order-level record: package and product identity, quantities and amounts, status,
     * timestamps and contact numbers. Primitive fields start at 0 and reference fields start at
     * null until a setter runs.
     */
    public static class InsBean {

        /**
         * Kept as a String, so any leading zeros or letters survive unchanged. No format is
         * checked.
         */
        private String orderNum;
        private int packageId;
        private String packageCode;
        private String packageName;
        private String productName;
        private String productCode;
        private int productId;
        /**
         * Typed as Object, so any value type can be stored here, and a caller must cast it to use
         * it.
         */
        private Object productRecord;
        /**
         * Price is a double, while num, totalPrice, pay and discount are ints. A value set here is
         * not rounded or reconciled with those int fields.
         */
        private double price;
        private int num;
        /**
         * Stored independently of price and num. Setting either of them does not update
         * totalPrice, so callers must keep them consistent themselves.
         */
        private int totalPrice;
        private int pay;
        private int insId;
        /**
         * A bare int code whose values are neither constrained nor named in this class. It reads 0
         * when never set.
         */
        private int status;
        /**
         * The creation and update times are stored as longs with no unit conversion. Both stay 0
         * until set.
         */
        private long ctime;
        private long utime;
        /**
         * These three fields are Objects, so callers may store strings, numbers or null, and must
         * cast on read.
         */
        private Object validate;
        private Object validays;
        private Object invalidate;
        /**
         * An int code with no defined range here. Its default of 0 cannot be told apart from an
         * explicit 0.
         */
        private int insuredType;
        /**
         * This field is distinct from phone further down. The two are set and read separately, and
         * neither falls back to the other.
         */
        private String insuredPhone;
        private int discount;
        private String phone;

        public String getOrderNum() {
            return orderNum;
        }

        public int getPackageId() {
            return packageId;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductCode() {
            return productCode;
        }

        public int getProductId() {
            return productId;
        }

        public Object getProductRecord() {
            return productRecord;
        }

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public int getPay() {
            return pay;
        }

        public int getInsId() {
            return insId;
        }

        public int getStatus() {
            return status;
        }

        public long getCtime() {
            return ctime;
        }

        public long getUtime() {
            return utime;
        }

        public Object getValidate() {
            return validate;
        }

        public Object getValidays() {
            return validays;
        }

        public Object getInvalidate() {
            return invalidate;
        }

        public int getInsuredType() {
            return insuredType;
        }

        public String getInsuredPhone() {
            return insuredPhone;
        }

        public int getDiscount() {
            return discount;
        }

        public String getPhone() {
            return phone;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductRecord(Object productRecord) {
            this.productRecord = productRecord;
        }

        /**
         * Accepts any double, including negative numbers and NaN, because no check is made.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Accepts any int, negatives included. The class never derives this value from price times
         * num.
         */
        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public void setInsId(int insId) {
            this.insId = insId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }

        public void setValidate(Object validate) {
            this.validate = validate;
        }

        public void setValidays(Object validays) {
            this.validays = validays;
        }

        public void setInvalidate(Object invalidate) {
            this.invalidate = invalidate;
        }

        public void setInsuredType(int insuredType) {
            this.insuredType = insuredType;
        }

        public void setInsuredPhone(String insuredPhone) {
            this.insuredPhone = insuredPhone;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * The insurance record. Apart from the two int identifiers and utime, every field is a String,
     * so any date, amount or status text is stored as raw text and not parsed.
     */
    public static class InsInsuranceBean {

        /**
         * The record's own id, kept apart from insId, which holds a separate identifier. Both
         * default to 0.
         */
        private int id;
        private int insId;
        private String insuranceName;
        private String insuranceCompany;
        private String insuranceNum;
        private String insuranceStatus;
        /**
         * A String, so no date format or ordering is enforced, and comparisons would be text
         * comparisons.
         */
        private String insuranceDate;
        /**
         * A String rather than a number. Arithmetic needs a parse by the caller, which may fail on
         * non-numeric text.
         */
        private String insuranceValue;
        private String insuranceInfo;
        private long utime;

        public int getId() {
            return id;
        }

        public int getInsId() {
            return insId;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public String getInsuranceNum() {
            return insuranceNum;
        }

        public String getInsuranceStatus() {
            return insuranceStatus;
        }

        public String getInsuranceDate() {
            return insuranceDate;
        }

        public String getInsuranceValue() {
            return insuranceValue;
        }

        public String getInsuranceInfo() {
            return insuranceInfo;
        }

        public long getUtime() {
            return utime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsId(int insId) {
            this.insId = insId;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public void setInsuranceCompany(String insuranceCompany) {
            this.insuranceCompany = insuranceCompany;
        }

        public void setInsuranceNum(String insuranceNum) {
            this.insuranceNum = insuranceNum;
        }

        public void setInsuranceStatus(String insuranceStatus) {
            this.insuranceStatus = insuranceStatus;
        }

        public void setInsuranceDate(String insuranceDate) {
            this.insuranceDate = insuranceDate;
        }

        public void setInsuranceValue(String insuranceValue) {
            this.insuranceValue = insuranceValue;
        }

        public void setInsuranceInfo(String insuranceInfo) {
            this.insuranceInfo = insuranceInfo;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }
    }

    /**
     * The service record. It holds four String fields for services plus a String status, an own
     * id, an insId and an update time; only utime is kept as a long.
     */
    public static class InsServeBean {

        private int id;
        private int insId;
        private String doctorAccompany;
        private String afterDoctor;
        private String phoneDoctor;
        private String quickDoctor;
        /**
         * A String status, whereas the order-level record keeps its status as an int, so the two
         * are not directly comparable.
         */
        private String serveStatus;
        private long utime;

        public int getId() {
            return id;
        }

        public int getInsId() {
            return insId;
        }

        public String getDoctorAccompany() {
            return doctorAccompany;
        }

        public String getAfterDoctor() {
            return afterDoctor;
        }

        public String getPhoneDoctor() {
            return phoneDoctor;
        }

        public String getQuickDoctor() {
            return quickDoctor;
        }

        public String getServeStatus() {
            return serveStatus;
        }

        public long getUtime() {
            return utime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsId(int insId) {
            this.insId = insId;
        }

        public void setDoctorAccompany(String doctorAccompany) {
            this.doctorAccompany = doctorAccompany;
        }

        public void setAfterDoctor(String afterDoctor) {
            this.afterDoctor = afterDoctor;
        }

        public void setPhoneDoctor(String phoneDoctor) {
            this.phoneDoctor = phoneDoctor;
        }

        public void setQuickDoctor(String quickDoctor) {
            this.quickDoctor = quickDoctor;
        }

        public void setServeStatus(String serveStatus) {
            this.serveStatus = serveStatus;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }
    }

    /**
     * The main insured person. It holds identity, contact and birth details, an Object-typed
     * social insurance value and creation and update times.
     */
    public static class InsuredBean {

        private String phone;
        /**
         * This person's own identifier, separate from insId. Both are ints defaulting to 0.
         */
        private int insuredId;
        private String insuredName;
        private int insId;
        /**
         * An int code with no range check. It also defaults to 0.
         */
        private int gender;
        /**
         * Kept as text, so no date parsing or validation happens here.
         */
        private String birthday;
        private int identityType;
        private String identityCode;
        private String email;
        /**
         * Typed Object here, while the second insured record uses an int for the matching value.
         * Code handling both must treat them differently.
         */
        private Object socialInsurance;
        private long ctime;
        private long utime;

        public String getPhone() {
            return phone;
        }

        public int getInsuredId() {
            return insuredId;
        }

        public String getInsuredName() {
            return insuredName;
        }

        public int getInsId() {
            return insId;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getIdentityType() {
            return identityType;
        }

        public String getIdentityCode() {
            return identityCode;
        }

        public String getEmail() {
            return email;
        }

        public Object getSocialInsurance() {
            return socialInsurance;
        }

        public long getCtime() {
            return ctime;
        }

        public long getUtime() {
            return utime;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setInsuredId(int insuredId) {
            this.insuredId = insuredId;
        }

        public void setInsuredName(String insuredName) {
            this.insuredName = insuredName;
        }

        public void setInsId(int insId) {
            this.insId = insId;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public void setIdentityCode(String identityCode) {
            this.identityCode = identityCode;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setSocialInsurance(Object socialInsurance) {
            this.socialInsurance = socialInsurance;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }
    }

    /**
     * The second insured person. Most fields carry a second prefix and add address, post code and
     * occupation data not kept for the main insured. The record stays null in the outer holder
     * unless set.
     */
    public static class SecondInsured {

        private int insId;
        /**
         * The second person's own identifier. It is kept apart from both insId and the main
         * insured's insuredId.
         */
        private int secondInsuredId;
        private String secondInsuredName;
        private String secondAddressArea;
        private String secondAddressDetail;
        private int secondGender;
        private String secondBirthday;
        private int secondIdentityType;
        private String secondIdentityCode;
        private String secondEmail;
        private String secondPhone;
        private String secondPostCode;
        private String secondOccupationType;
        private String secondOccupationName;
        /**
         * An int, unlike the Object-typed socialInsurance of the main insured, so it can never be
         * null and reads 0 when unset.
         */
        private int secondSocialInsurance;
        /**
         * These two fields lack the second prefix that most other fields here use. They are still
         * independent of the timestamps held in the other records.
         */
        private long ctime;
        private long utime;

        public int getInsId() {
            return insId;
        }

        public int getSecondInsuredId() {
            return secondInsuredId;
        }

        public String getSecondInsuredName() {
            return secondInsuredName;
        }

        public String getSecondAddressArea() {
            return secondAddressArea;
        }

        public String getSecondAddressDetail() {
            return secondAddressDetail;
        }

        public int getSecondGender() {
            return secondGender;
        }

        public String getSecondBirthday() {
            return secondBirthday;
        }

        public int getSecondIdentityType() {
            return secondIdentityType;
        }

        public String getSecondIdentityCode() {
            return secondIdentityCode;
        }

        public String getSecondEmail() {
            return secondEmail;
        }

        public String getSecondPhone() {
            return secondPhone;
        }

        public String getSecondPostCode() {
            return secondPostCode;
        }

        public String getSecondOccupationType() {
            return secondOccupationType;
        }

        public String getSecondOccupationName() {
            return secondOccupationName;
        }

        public int getSecondSocialInsurance() {
            return secondSocialInsurance;
        }

        public long getCtime() {
            return ctime;
        }

        public long getUtime() {
            return utime;
        }

        /**
         * Stores the value without comparing it to the insId of the order-level record or of any
         * other part.
         */
        public void setInsId(int insId) {
            this.insId = insId;
        }

        public void setSecondInsuredId(int secondInsuredId) {
            this.secondInsuredId = secondInsuredId;
        }

        public void setSecondInsuredName(String secondInsuredName) {
            this.secondInsuredName = secondInsuredName;
        }

        public void setSecondAddressArea(String secondAddressArea) {
            this.secondAddressArea = secondAddressArea;
        }

        public void setSecondAddressDetail(String secondAddressDetail) {
            this.secondAddressDetail = secondAddressDetail;
        }

        public void setSecondGender(int secondGender) {
            this.secondGender = secondGender;
        }

        public void setSecondBirthday(String secondBirthday) {
            this.secondBirthday = secondBirthday;
        }

        public void setSecondIdentityType(int secondIdentityType) {
            this.secondIdentityType = secondIdentityType;
        }

        public void setSecondIdentityCode(String secondIdentityCode) {
            this.secondIdentityCode = secondIdentityCode;
        }

        public void setSecondEmail(String secondEmail) {
            this.secondEmail = secondEmail;
        }

        public void setSecondPhone(String secondPhone) {
            this.secondPhone = secondPhone;
        }

        public void setSecondPostCode(String secondPostCode) {
            this.secondPostCode = secondPostCode;
        }

        public void setSecondOccupationType(String secondOccupationType) {
            this.secondOccupationType = secondOccupationType;
        }

        public void setSecondOccupationName(String secondOccupationName) {
            this.secondOccupationName = secondOccupationName;
        }

        public void setSecondSocialInsurance(int secondSocialInsurance) {
            this.secondSocialInsurance = secondSocialInsurance;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }
    }
}
