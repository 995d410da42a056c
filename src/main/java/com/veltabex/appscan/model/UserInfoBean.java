/*
 * Answer bean for user requests: on top of code, msg and pageCount from ResultBean it carries a
 * list of UserInfo records. UserInfo is the record Config keeps as JSON in the settings and reads
 * back with fastjson, so its bean property names are the JSON keys and its getters and setters are
 * the path that serialization takes.
 */
package com.veltabex.appscan.model;

import frame.model.BaseBean;

import java.util.List;

public class UserInfoBean extends ResultBean {

    private static final long serialVersionUID = -2291535237409183950L;

    /**
     * Null when the answer carries no datas list.
     */
    private List<UserInfo> datas;

    public List<UserInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<UserInfo> datas) {
        this.datas = datas;
    }

    public static class UserInfo extends BaseBean {

        private static final long serialVersionUID = 6385427750291832746L;

        /**
         * Sent as the uid request parameter by the gift and booking pages.
         */
        private String id;
        private String user;// 账号(手机号)
        private String phone;
        private String address;
        private String realname;
        private String post;
        private String imgurl;// 头像
        private String nick;
        /**
         * Changed locally through Config.useScore, which adds n to it and stores the whole record
         * again.
         */
        private int score;// 嘎币
        private int sex;// 1 男

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
