/*
 * Holds the body of an insurance purchase request. InsuranceDetailPresenter.insuranceApply
 * serializes one instance with fastjson's JSON.toJSONString and posts it as JSON. The outer class
 * carries card, count, id and type values, plus two nested holders for two people's personal data:
 * InsuredBean and SecondInsuredBean. fastjson reads the public getters, so each getter name fixes
 * a JSON key, and each nested bean becomes a nested object. No setter validates its value, so
 * callers must fill every property the request needs before the body is built.
 */
package com.hj.app.galdaro.biz.insurance.params;

/**
 * @package：com.hj.app.galdaro.biz.insurance.params
 * @class name：InsuranceApplyParams
 * @description 保险申购
 */
public class InsuranceApplyParams {

    /**
     * If left null, fastjson's default settings drop the cardNo key from the serialized body. The
     * int fields below behave differently: they are always written.
     */
    private String cardNo;
    /**
     * Serialized as a nested object under the key insured. If it is never set, the reference stays
     * null and the key is left out of the body.
     */
    private InsuredBean insured;
    /**
     * The int fields num, packageId and productId default to 0. Unlike null references, they are
     * always written, so an unset num is sent as 0.
     */
    private int num;
    private int packageId;
    private int productId;
    /**
     * This is a separate type from InsuredBean, so its keys carry the second prefix (secondPhone
     * rather than phone), and it adds two occupation fields. If the reference is null, the
     * secondInsured key is left out.
     */
    private SecondInsuredBean secondInsured;
    private int tradeType;
    /**
     * Its getter and setter sit at the end of the class, but fastjson serializes it under the key
     * insuredType like every other property.
     */
    private int insuredType;

    public String getCardNo() {
        return cardNo;
    }

    public InsuredBean getInsured() {
        return insured;
    }

    public int getNum() {
        return num;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getProductId() {
        return productId;
    }

    public SecondInsuredBean getSecondInsured() {
        return secondInsured;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setInsured(InsuredBean insured) {
        this.insured = insured;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSecondInsured(SecondInsuredBean secondInsured) {
        this.secondInsured = secondInsured;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * fastjson builds JSON keys from getter names, so renaming this or any other getter changes
     * the key the server receives.
     */
    public int getInsuredType() {
        return insuredType;
    }

    public void setInsuredType(int insuredType) {
        this.insuredType = insuredType;
    }

    /**
     * A static nested class, so an instance is created without an outer object and attached
     * through setInsured. Its ten properties become the keys of the insured object.
     */
    public static class InsuredBean {

        private String insuredName;
        /**
         * identityType, socialInsurance and gender are plain ints with no range check. Any value
         * is accepted and sent, including 0 when unset.
         */
        private int identityType;
        private String identityCode;
        private String phone;
        private String email;
        private int socialInsurance;
        private int gender;
        /**
         * Birthday is free text; this class enforces no date format.
         */
        private String birthday;
        private String addressArea;
        private String addressDetail;

        public String getInsuredName() {
            return insuredName;
        }

        public int getIdentityType() {
            return identityType;
        }

        public String getIdentityCode() {
            return identityCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public int getSocialInsurance() {
            return socialInsurance;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddressArea() {
            return addressArea;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setInsuredName(String insuredName) {
            this.insuredName = insuredName;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public void setIdentityCode(String identityCode) {
            this.identityCode = identityCode;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setSocialInsurance(int socialInsurance) {
            this.socialInsurance = socialInsurance;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setAddressArea(String addressArea) {
            this.addressArea = addressArea;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }
    }

    /**
     * Mirrors InsuredBean, with every property renamed with a second prefix. It adds two String
     * fields, secondOccupationName and secondOccupationType, giving twelve keys in the
     * secondInsured object.
     */
    public static class SecondInsuredBean {

        private String secondInsuredName;
        private int secondIdentityType;
        private String secondIdentityCode;
        private String secondPhone;
        private String secondOccupationName;
        /**
         * The occupation type is a String, unlike the int type codes, so it is sent as JSON text
         * rather than as a number.
         */
        private String secondOccupationType;
        private String secondEmail;
        private int secondSocialInsurance;
        private int secondGender;
        private String secondBirthday;
        private String secondAddressArea;
        private String secondAddressDetail;

        public String getSecondInsuredName() {
            return secondInsuredName;
        }

        public int getSecondIdentityType() {
            return secondIdentityType;
        }

        public String getSecondIdentityCode() {
            return secondIdentityCode;
        }

        public String getSecondPhone() {
            return secondPhone;
        }

        public String getSecondOccupationName() {
            return secondOccupationName;
        }

        public String getSecondOccupationType() {
            return secondOccupationType;
        }

        public String getSecondEmail() {
            return secondEmail;
        }

        public int getSecondSocialInsurance() {
            return secondSocialInsurance;
        }

        public int getSecondGender() {
            return secondGender;
        }

        public String getSecondBirthday() {
            return secondBirthday;
        }

        public String getSecondAddressArea() {
            return secondAddressArea;
        }

        public String getSecondAddressDetail() {
            return secondAddressDetail;
        }

        public void setSecondInsuredName(String secondInsuredName) {
            this.secondInsuredName = secondInsuredName;
        }

        public void setSecondIdentityType(int secondIdentityType) {
            this.secondIdentityType = secondIdentityType;
        }

        public void setSecondIdentityCode(String secondIdentityCode) {
            this.secondIdentityCode = secondIdentityCode;
        }

        public void setSecondPhone(String secondPhone) {
            this.secondPhone = secondPhone;
        }

        public void setSecondOccupationName(String secondOccupationName) {
            this.secondOccupationName = secondOccupationName;
        }

        public void setSecondOccupationType(String secondOccupationType) {
            this.secondOccupationType = secondOccupationType;
        }

        public void setSecondEmail(String secondEmail) {
            this.secondEmail = secondEmail;
        }

        public void setSecondSocialInsurance(int secondSocialInsurance) {
            this.secondSocialInsurance = secondSocialInsurance;
        }

        public void setSecondGender(int secondGender) {
            this.secondGender = secondGender;
        }

        public void setSecondBirthday(String secondBirthday) {
            this.secondBirthday = secondBirthday;
        }

        public void setSecondAddressArea(String secondAddressArea) {
            this.secondAddressArea = secondAddressArea;
        }

        public void setSecondAddressDetail(String secondAddressDetail) {
            this.secondAddressDetail = secondAddressDetail;
        }
    }
}
