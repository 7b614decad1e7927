/*
 * Keeps exhibitor session state in one lazily created instance. A flag and the last account live
 * in shared preferences, and the login result is kept in memory and also serialized to a file in
 * the app's files directory. setLoginSuccess signs out any regular session, sets the flag, caches
 * the bean and writes the file, while setLogout removes the flag, clears memory and deletes the
 * file. getExhibitorLoginBean reads the file only when the memory copy is null, through a stream
 * that rejects unexpected classes.
 */
package com.synolor.global.exhibitorlive;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.bean.ExhibitorLoginBean;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.SharedPreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * 展商登录管理
 */
public class ExhibitorLoginManager {
    /**
     * mContext must be declared before filePath, because field initialisers run in order and
     * filePath needs the context.
     */
    private Context mContext=App.get();
    private static final String KEY_EXHIBITOR_LOGIN="isExhibitorLogin";
    private ExhibitorLoginBean mExhibitorLoginBean;//登录返回的展商相关信息
    private static final String KEY_EXHIBITOR_ACCOUNT="ExhibitorAccount";//展商登录的账号，可以是手机号或邮箱
    private String pushUrl;
    private final String filePath = mContext.getFilesDir()+ File.separator+"ExhibitorLoginBean.txt";

    private ExhibitorLoginManager(){}
    public void saveUserName(String userName){
        SharedPreferenceUtils.saveData(mContext, KEY_EXHIBITOR_ACCOUNT, userName);
    }
    public String getUserName(){
        return (String)SharedPreferenceUtils.getData(mContext,KEY_EXHIBITOR_ACCOUNT,null);
    }
    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class ExhibitorLoginManagerHolder{
        private static ExhibitorLoginManager INSTANCE=new ExhibitorLoginManager();
    }
    public static ExhibitorLoginManager getInstance(){
        return ExhibitorLoginManagerHolder.INSTANCE;
    }
    public void setLoginSuccess(ExhibitorLoginBean exhibitorLoginBean){
        // A regular session and an exhibitor session are not kept at the same time, so the other
        // one is ended first.
        if (LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().setLogOut();
        }
        SharedPreferenceUtils.saveData(mContext,KEY_EXHIBITOR_LOGIN, true);
        mExhibitorLoginBean = exhibitorLoginBean;
        // If the write fails, saveObject removes the flag again, so isExhibitorLogin reports false
        // while the bean is still cached in memory.
        saveObject(mExhibitorLoginBean);//保存到本地
    }
    public void setLogout(){
        SharedPreferenceUtils.delete(mContext,KEY_EXHIBITOR_LOGIN);
        pushUrl =null;
        mExhibitorLoginBean = null;
        new File(filePath).delete();
    }
    public boolean isExhibitorLogin(){
        // Defaults to false when the flag was never saved or has been deleted.
        return (boolean)SharedPreferenceUtils.getData(mContext,KEY_EXHIBITOR_LOGIN,false);
    }
    public ExhibitorLoginBean getExhibitorLoginBean(){
        // Returns null when nothing is cached and the file is missing or unreadable, so callers
        // must handle null.
        if (null==mExhibitorLoginBean){
            mExhibitorLoginBean=readObject();//读取本地的登录对象
        }
        return mExhibitorLoginBean;
    }
    public void startExhibitorPage(){
        // Routes on the preference flag only, without checking whether the bean file can still be
        // read.
        if (isExhibitorLogin()){
            ARouter.getInstance().build("/app/exhibitor_home").navigation();
        }else {
            ARouter.getInstance().build("/app/exhibitor_login").navigation();
        }
    }
    /**
     * 保存对象到本地
     */
    private void saveObject(ExhibitorLoginBean exhibitorLoginBean){

        ObjectOutputStream oos = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // 创建文件输出流
            oos = new ObjectOutputStream(new FileOutputStream(file));
            // 将实现Serializable接口的对象序列化
            oos.writeObject(exhibitorLoginBean);
            System.out.println("write-hashCode: " + String.valueOf(exhibitorLoginBean.hashCode()));
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write clears the login flag, so the session is not reported as logged in
            // without a stored bean.
            SharedPreferenceUtils.delete(mContext,KEY_EXHIBITOR_LOGIN);
        } finally {
            try {
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private ExhibitorLoginBean readObject() {
        ExhibitorLoginBean exhibitorLoginBean = null;
        ObjectInputStream ois = null;
        try {
            // 创建文件输入流
            ois = new ObjectInputStream(new FileInputStream(filePath)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Each class descriptor in the stream is checked before it is resolved, so a
                    // disallowed class stops the read with an InvalidClassException.
                    if (!isAllowedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in login data");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Proxy classes are never accepted in this data.
                    throw new InvalidClassException("Unexpected proxy class in login data");
                }
            };
            // 将保存的对象进行反序列化
            exhibitorLoginBean = (ExhibitorLoginBean) ois.readObject();
            System.out.println(exhibitorLoginBean.toString());
            System.out.println("read-hashCode: " + String.valueOf(exhibitorLoginBean.hashCode()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null)
                    ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return exhibitorLoginBean;
    }

    /**
     * Strips every leading "[". A one-character remainder is a primitive array, so "[B" and "[[I"
     * pass. An "L...;" element name is unwrapped, so "[Ljava.lang.String;" is checked as
     * java.lang.String. Classes in the bean's package or its subpackages pass, and java.lang or
     * java.util classes pass only with no further dot: java.util.HashMap passes,
     * java.util.concurrent.ConcurrentHashMap fails.
     */
    private static boolean isAllowedClass(String name) {
        String n = name;
        boolean isArray = false;
        while (n.startsWith("[")) {
            n = n.substring(1);
            isArray = true;
        }
        if (isArray) {
            if (n.length() == 1) {
                return true;
            }
            if (n.startsWith("L") && n.endsWith(";")) {
                n = n.substring(1, n.length() - 1);
            }
        }
        String beanName = ExhibitorLoginBean.class.getName();
        String beanPackage = beanName.substring(0, beanName.lastIndexOf('.') + 1);
        if (n.startsWith(beanPackage)) {
            return true;
        }
        if (n.startsWith("java.lang.")) {
            return n.indexOf('.', "java.lang.".length()) < 0;
        }
        if (n.startsWith("java.util.")) {
            return n.indexOf('.', "java.util.".length()) < 0;
        }
        return false;
    }

}
