package cc.sylerel;

interface IPublic {
    void initChannel();
    void initSuccessData(String jsObj);
    void loginSuccess(String jsonObject);
    void logout();
}
