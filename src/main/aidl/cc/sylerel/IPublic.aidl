package cc.sylerel;

interface IPublic {
    void initChannel();
    void initSuccessData(String jsObj);
    void loginSuccess(String jsObj);
    void logout();
}
