/*
 * Collects character groups sized from password policy entries, then produces a password through
 * one shared PwdGenerator.
 */
package com.syratec.sat.user;

import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.util.PwdGenerator;

public class SatUserPwdGenerator {

    private PwdGenerator pwdGenerator = new PwdGenerator();

    public SatUserPwdGenerator addChars(PwdPolicyEntry policy, String chars){
        // The bounds are the policy minimum and the minimum plus two, e.g. 1 and 3.
        pwdGenerator.addChars(policy.getMinValue(), policy.getMinValue()+2, chars);
        return this;
    }

    public String generate(){
        return pwdGenerator.generate();
    }    



}
