package com.fenvabex.bubblepenguin;

public final class R$xml {
}
